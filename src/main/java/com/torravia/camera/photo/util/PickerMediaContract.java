/*
 * createIntent packs the options for PickerMediaActivity, and parseResult turns any answer into a
 * PickerMediaResult flagged true only when at least one item came back.
 */
package com.torravia.camera.photo.util;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import com.torravia.camera.photo.activity.PickerMediaActivity;
import com.torravia.camera.photo.entity.MediaModel;
import com.torravia.camera.photo.entity.PickerMediaParameter;
import com.torravia.camera.photo.entity.PickerMediaResult;

import java.util.ArrayList;

/**
 * Opens PickerMediaActivity with the parameter under "PickerMediaOptions"; result code 1000 carries
 * the picked list under the same key.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter input) {
        return new Intent(context, PickerMediaActivity.class).putExtra("PickerMediaOptions", input);
    }

    @SuppressWarnings("unchecked")
    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> list = null;
        // Cancel, any other code or a missing intent leaves list null and gives false with an
        // empty list.
        if (resultCode == 1000 && intent != null) {
            list = (ArrayList<MediaModel>) intent.getSerializableExtra("PickerMediaOptions");
        }
        // An empty list under 1000 also counts as no pick, so callers may read element 0 whenever
        // the flag is true.
        return list != null && !list.isEmpty()
                ? new PickerMediaResult(true, list) : new PickerMediaResult(false, new ArrayList<>());
    }
}

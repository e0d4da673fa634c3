/*
 * Hosts the home tab: a three-column grid of watermark templates and two buttons, one starting
 * CameraActivity and one opening the media picker for pictures to edit. The binding class routes
 * both buttons to viewClick and fills recyclerWatermark. The picker's answer comes back through
 * pickerMedia's callback, which hands the first chosen path to PictureEditorActivity.
 */
package com.torravia.camera.photo.fragment;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravia.camera.photo.R;
import com.torravia.camera.photo.activity.CameraActivity;
import com.torravia.camera.photo.activity.PictureEditorActivity;
import com.torravia.camera.photo.activity.WatermarkEditorActivity;
import com.torravia.camera.photo.ad.AdFragment;
import com.torravia.camera.photo.adapter.WatermarkAdapter;
import com.torravia.camera.photo.decoration.GridSpaceItemDecoration;
import com.torravia.camera.photo.entity.PickerMediaParameter;
import com.torravia.camera.photo.util.PickerMediaContract;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 水印相机 tab: the camera, editing a picked picture, and the watermark templates (a template opens
 * the editor with flag 1, which then opens the camera with that watermark).
 */
public class HomeFrament extends AdFragment {

    @BindView(R.id.recycler_home_watermark)
    RecyclerView recyclerWatermark;

    // Registered with the fragment, before it starts.
    private final ActivityResultLauncher<PickerMediaParameter> pickerMedia =
            registerForActivityResult(new PickerMediaContract(), result -> {
                // The contract builds its result with true only for a non-empty list returned
                // under code 1000, so element 0 exists here; any further picked items are ignored.
                if (result.isPicker()) {
                    PictureEditorActivity.show(activity, result.getResultData().get(0).getPath());
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        WatermarkAdapter adapter = new WatermarkAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(activity, WatermarkEditorActivity.class);
            // The template index is the grid position, e.g. tapping the third cell sends type 2.
            intent.putExtra("type", position);
            intent.putExtra("flag", 1);
            startActivity(intent);
        });
        recyclerWatermark.setLayoutManager(new GridLayoutManager(activity, 3));
        // Both spacing arguments are 10 dp converted to pixels for this screen's density, and the
        // column count matches the layout manager's 3.
        recyclerWatermark.addItemDecoration(new GridSpaceItemDecoration(3,
                QMUIDisplayHelper.dp2px(activity, 10), QMUIDisplayHelper.dp2px(activity, 10)));
        recyclerWatermark.setAdapter(adapter);
    }

    @OnClick({R.id.btn_camera, R.id.btn_picture_editor})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                startActivity(new Intent(activity, CameraActivity.class));
                break;
            case R.id.btn_picture_editor:
                // Starts the picker through the contract; the outcome arrives later at the
                // launcher callback above.
                pickerMedia.launch(new PickerMediaParameter().picture());
                break;
        }
    }
}

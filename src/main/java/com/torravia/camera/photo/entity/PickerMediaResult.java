package com.torravia.camera.photo.entity;

import java.util.ArrayList;

/** What the media picker returned: isPicker() is true when something was picked. */
public class PickerMediaResult {
    private final boolean picker;
    /**
     * Handed out as is, not copied, so a reader's changes show here too.
     */
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResult(boolean picker, ArrayList<MediaModel> resultData) {
        this.picker = picker;
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return picker;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}

/*
 * Carries the picker's type and limits between screens as a Parcelable, written and read in the
 * order type, min, max.
 */
package com.torravia.camera.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the media picker offers: type 1 pictures, 2 videos, 3 audio; at least min and at most max
 * items. The default is one picture.
 */
public class PickerMediaParameter implements Parcelable {
    /**
     * min and max have no setters, so they stay 1 unless a parcel supplies other values.
     */
    private int type = 1;
    private int min = 1;
    private int max = 1;

    public PickerMediaParameter() {
    }

    protected PickerMediaParameter(Parcel in) {
        type = in.readInt();
        min = in.readInt();
        max = in.readInt();
    }

    /**
     * Sets type 1 and returns this so calls can chain.
     */
    public PickerMediaParameter picture() {
        type = 1;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor above.
        dest.writeInt(type);
        dest.writeInt(min);
        dest.writeInt(max);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            return new PickerMediaParameter(in);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };
}

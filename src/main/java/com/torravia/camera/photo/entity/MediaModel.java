package com.torravia.camera.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * One local picture, video or audio file, by path. Parcelable for the "PickerMedia" list handed in,
 * Serializable for the picked list handed back; two models are equal when their paths are.
 */
public class MediaModel implements Parcelable, Serializable {
    /**
     * Final, so equals and hashCode stay stable while the model sits in a list or set.
     */
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        // Only the path counts, so two models of the same file are one for contains and remove.
        // Two null paths are equal.
        return o instanceof MediaModel && Objects.equals(path, ((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the path, and CREATOR reads it back.
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in.readString());
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}

/*
 * Each loader passes its MediaStore collection to load, which queries on a fresh thread and posts
 * the finished list to the main looper, so concurrent calls each get their own list.
 */
package com.torravia.camera.photo.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.torravia.camera.photo.entity.MediaModel;

import java.util.ArrayList;

/** Reads local pictures, videos and audio from MediaStore, newest first, off the main thread. */
public class MediaUtils {

    public interface LoadMediaCallback {
        /** Runs on the main thread. */
        void callback(ArrayList<MediaModel> list);
    }

    public static void loadPictures(Context context, LoadMediaCallback callback) {
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, callback);
    }

    public static void loadVideos(Context context, LoadMediaCallback callback) {
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, callback);
    }

    public static void loadAudios(Context context, LoadMediaCallback callback) {
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, callback);
    }

    private static void load(Context context, Uri uri, LoadMediaCallback callback) {
        // The thread holds the application context, not the caller's, so it does not keep an
        // activity alive.
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            String[] projection = {MediaStore.MediaColumns.DATA};
            // Only DATA is projected, read as column 0 into each MediaModel; try-with-resources
            // accepts a null cursor and closes a real one.
            try (Cursor cursor = app.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " desc")) {
                // A null cursor yields an empty list, which is still delivered.
                while (cursor != null && cursor.moveToNext()) {
                    list.add(new MediaModel(cursor.getString(0)));
                }
            }
            // A query that throws ends the thread before this post, and the callback then never
            // runs.
            main.post(() -> callback.callback(list));
        }).start();
    }
}

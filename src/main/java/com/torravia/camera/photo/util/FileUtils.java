package com.torravia.camera.photo.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {

    /** True when the folder exists afterwards. */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        // mkdirs returns false for a folder that already exists, so isDirectory is checked first.
        // A plain file at this path gives false.
        return folder.isDirectory() || folder.mkdirs();
    }

    /** Deletes the folder with everything in it. */
    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    /**
     * Children are deleted before their folder, because a non-empty folder will not delete.
     * listFiles is null for a plain file, and failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    /** Offers the picture at path to other apps through the app's FileProvider. */
    public static void shareFile(Context context, String path) {
        // The authority must match a declared FileProvider. getUriForFile throws when the file
        // lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, "com.torravia.camera.photo.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}

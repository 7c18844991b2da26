// Stand-in for Storage from the android-storage library (com.snatik:storage), because the
// package registry does not serve it. It does real file operations on the paths it is given.
package com.snatik.storage;

import android.content.Context;

import java.io.File;

/**
 * File helper used by the list screens to delete the files and folders the user selected.
 */
public class Storage {

    /** The context is not needed for plain file operations. */
    public Storage(Context context) {
    }

    /** Returns the file at the given absolute path; it need not exist. */
    public File getFile(String path) {
        return new File(path);
    }

    /** Deletes a single file. Returns true if it was deleted. */
    public boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** Deletes a directory with everything inside it. Returns true if it was deleted. */
    public boolean deleteDirectory(String path) {
        return deleteRecursively(new File(path));
    }

    private boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}

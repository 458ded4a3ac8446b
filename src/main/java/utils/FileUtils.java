/*
 * Creates folders for the app's files.
 */
package utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Creates the folder and its missing parents; true when it exists afterwards. */
    public static boolean makeDirs(String path) {
        File dir = new File(path);
        // mkdirs returns false for a folder that already exists, and isDirectory then accepts that
        // folder.
        return dir.mkdirs() || dir.isDirectory();
    }
}

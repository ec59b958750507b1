// Stand-in for the DevUtils library class dev.utils.common.FileUtils (io.github.afkt:DevJava,
// not served by Maven Central here): called members only.
package dev.utils.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Asked when the target of a copy already exists: true replaces it, false keeps it.
     */
    public interface OnReplaceListener {

        boolean onReplace();
    }

    /**
     * True when the file is gone afterwards: it did not exist, or it was a file and was deleted.
     */
    public static boolean deleteFile(final File file) {
        if (file == null) return false;
        if (!file.exists()) return true;
        return file.isFile() && file.delete();
    }

    /**
     * Copies one file. An existing destFile is replaced only when the listener agrees; when it
     * declines, nothing is copied and the result is true.
     */
    public static boolean copyFile(final File srcFile, final File destFile, final OnReplaceListener listener) {
        if (srcFile == null || destFile == null || listener == null) return false;
        if (srcFile.equals(destFile)) return false;
        if (!srcFile.isFile()) return false;
        if (destFile.exists()) {
            if (!listener.onReplace()) return true;
            if (!destFile.delete()) return false;
        }
        File parent = destFile.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) return false;
        try {
            Files.copy(srcFile.toPath(), destFile.toPath());
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

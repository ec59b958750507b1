// Stand-in for the DevUtils library class dev.utils.app.PathUtils (io.github.afkt:DevAppX, not
// served by Maven Central here): called members only.
package dev.utils.app;

import android.content.Context;

import java.io.File;

import dev.DevUtils;

public final class PathUtils {

    private PathUtils() {
    }

    private static final InternalPath INTERNAL_PATH = new InternalPath();

    /**
     * Paths inside the app's internal storage, /data/data/package.
     */
    public static InternalPath getInternal() {
        return INTERNAL_PATH;
    }

    public static final class InternalPath {

        private InternalPath() {
        }

        /**
         * The app's internal cache directory, /data/data/package/cache, or null without a context.
         */
        public String getAppCachePath() {
            Context context = DevUtils.getContext();
            if (context == null) return null;
            File dir = context.getCacheDir();
            return dir != null ? dir.getAbsolutePath() : null;
        }
    }
}

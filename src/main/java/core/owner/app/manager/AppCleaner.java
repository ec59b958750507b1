/*
 * Tracks the app's live activities through lifecycle callbacks: each creation appends, each resume
 * moves that activity to the end, and each destroy removes it. The last entry is therefore the
 * most recently resumed screen still alive, which getTopActivity returns. Both closing methods
 * loop over a copy, so removals made while finishing cannot disturb the loop.
 */
package core.owner.app.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open screens, in order of creation, so that they can be closed together.
 */
public final class AppCleaner implements Application.ActivityLifecycleCallbacks {

    /**
     * One shared instance; the list inside is the only state.
     */
    private static final AppCleaner INSTANCE = new AppCleaner();

    private final List<Activity> mActivities = new ArrayList<>();

    public static AppCleaner getInstance() {
        return INSTANCE;
    }

    @Nullable
    public Activity getTopActivity() {
        // Null while no activity is tracked.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** Closes every screen except those of the given class. */
    public void finishActivity(Class<? extends Activity> keep) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Classes are compared exactly, so a subclass of keep is still closed; screens already
            // finishing are skipped.
            if (activity.getClass() != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Closes every screen. */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The resumed screen is the one on top.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}

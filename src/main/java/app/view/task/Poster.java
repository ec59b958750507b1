/*
 * Declares calls that post a Runnable and return T, so they chain with builder setters; the
 * delayed forms add delayMs, then mode and flags, then a TaskRunner.Callback, while forView and
 * getExecutor return other types.
 */
package app.view.task;

import android.view.View;

import app.view.TaskRunner;
import app.view.builder.FluentViewBuilder;
import app.view.task.executor.TaskExecutor;

public interface Poster<T> {

    FluentViewBuilder forView(View view);

    T post(Runnable command);

    T postAtFront(Runnable command);

    T postDelayed(Runnable command, long delayMs);

    T postDelayedWith(Runnable command, long delayMs, int mode, int flags);

    T postDelayedOptions(Runnable command, long delayMs, int mode, int flags, TaskRunner.Callback callback);

    TaskExecutor getExecutor();
}

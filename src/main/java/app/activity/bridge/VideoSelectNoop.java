/*
 * Static onSelected that takes a VideoSelectActivity.VideoSelectListener and leaves it untouched,
 * so null is accepted too.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.VideoSelectActivity;

public final class VideoSelectNoop {
    // 默认空实现
    public static void onSelected(VideoSelectActivity.VideoSelectListener videoSelectListener) {
    }
}

/*
 * Static onSelected that receives a RegisterActivity.OnRegisterListener and does nothing with it.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.RegisterActivity;

public final class RegisterNoop {
    // 默认空实现
    public static void onSelected(RegisterActivity.OnRegisterListener registerListener) {
    }
}

/*
 * Static onSelected that accepts a PaymentTypeActivity.PaymentTypeListener and ignores it, so null
 * is accepted too.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.PaymentTypeActivity;

public final class PaymentTypeNoop {
    // 默认空实现
    public static void onSelected(PaymentTypeActivity.PaymentTypeListener paymentTypeListener) {
    }
}

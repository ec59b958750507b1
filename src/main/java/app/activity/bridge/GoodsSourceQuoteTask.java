/*
 * AspectJ around-closure that forwards its captured Context, String and JoinPoint, in index order
 * 0 to 2, to GoodsSourceQuoteActivity.launch when run, and always returns null.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.GoodsSourceQuoteActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GoodsSourceQuoteTask extends AroundClosure {
    public GoodsSourceQuoteTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        GoodsSourceQuoteActivity.launch((Context) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}

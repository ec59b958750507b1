/*
 * Shows up to three live-task cards for one job, each with its room name and a status text, and
 * keeps them current when a live task is completed elsewhere. start wraps its arguments in a
 * TallyingLiveTask closure for DebugLogAspect's around advice, and launch puts the three beans,
 * any of which may be null, into the Intent. initView binds each card to its block in the layout.
 * initData then reads the beans back, draws the cards and subscribes to "msg_live_complete".
 * refreshCards hides each card whose bean is null and shows the empty hint when all three are
 * null.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;

import app.activity.bridge.TallyingLiveTask;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 直播作业：一个作业的直播任务（装船理货、卸船理货、船舶动态），每个任务显示直播间和直播状态；
 * 直播任务完成后（"msg_live_complete"）状态随之更新。
 */
public final class TallyingLiveActivity extends BaseActivity {

    /**
     * Each card's bean travels under its own key, so a null in one slot leaves the others
     * unaffected.
     */
    private static final String INTENT_KEY_LADING = "live_lading";
    private static final String INTENT_KEY_UNSHIP = "live_unship";
    private static final String INTENT_KEY_DYNAMIC = "live_dynamic";

    /** live_status 2 = 直播任务已完成; status 3 = 作业已完成. */
    private static final int LIVE_FINISHED = 2;
    private static final int WORK_FINISHED = 3;

    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        // The join point's static description is built once, when the class loads, and reused by
        // every start call.
        Factory factory = new Factory("TallyingLiveActivity.java", TallyingLiveActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.TallyingLiveActivity", "android.content.Context:com.tordatro.fingershipowner.http.response.WorkDetailsBean:com.tordatro.fingershipowner.http.response.WorkDetailsBean:com.tordatro.fingershipowner.http.response.WorkDetailsBean", "context:ladingLive:unshipLive:dynamicLive", "", "void"), 60);
    }

    /** One live task's card. */
    private static final class LiveTaskCard {
        /**
         * The views are fixed at construction; work is set in initData, may be null, and is
         * changed in place by the completion observer.
         */
        final View card;
        final TextView roomView;
        final TextView statusView;
        WorkDetailsBean work;

        /**
         * The task name is written once here because it never changes; the room and status views
         * are kept for refreshCards.
         */
        LiveTaskCard(View card, CharSequence name) {
            this.card = card;
            ((TextView) card.findViewById(R.id.tv_tallying_live_name)).setText(name);
            roomView = card.findViewById(R.id.tv_tallying_live_room);
            statusView = card.findViewById(R.id.tv_tallying_live_status);
        }
    }

    private LiveTaskCard ladingCard;
    private LiveTaskCard unshipCard;
    private LiveTaskCard dynamicCard;
    private TextView emptyView;

    /**
     * 打开直播作业页面；不存在的直播任务传 null
     *
     * @param context     上下文对象
     * @param ladingLive  装船理货直播任务
     * @param unshipLive  卸船理货直播任务
     * @param dynamicLive 船舶动态直播任务
     */
    @DebugLog
    public static void start(Context context, WorkDetailsBean ladingLive, WorkDetailsBean unshipLive, WorkDetailsBean dynamicLive) {
        try {
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, ladingLive, unshipLive, dynamicLive});
            // The closure gets the four arguments plus the join point, in the order the join point
            // lists them.
            ProceedingJoinPoint proceedingJoinPoint = new TallyingLiveTask(new Object[]{context, ladingLive, unshipLive, dynamicLive, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            // The annotation is looked up by reflection only on the first call and cached in
            // startAnnotation after that.
            if (annotation == null) {
                annotation = TallyingLiveActivity.class.getDeclaredMethod("start", Context.class, WorkDetailsBean.class, WorkDetailsBean.class, WorkDetailsBean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            DebugLogAspect.aspectOf().aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Null beans are stored as null extras, which initData reads back as null and shows as hidden
     * cards.
     */
    public static final void launch(Context context, WorkDetailsBean ladingLive, WorkDetailsBean unshipLive, WorkDetailsBean dynamicLive, JoinPoint joinPoint) {
        Intent intent = new Intent(context, TallyingLiveActivity.class);
        intent.putExtra(INTENT_KEY_LADING, ladingLive);
        intent.putExtra(INTENT_KEY_UNSHIP, unshipLive);
        intent.putExtra(INTENT_KEY_DYNAMIC, dynamicLive);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tallying_live_activity;
    }

    @Override
    protected void initView() {
        ladingCard = new LiveTaskCard(findViewById(R.id.ll_tallying_live_lading), getString(R.string.tallying_live_lading));
        unshipCard = new LiveTaskCard(findViewById(R.id.ll_tallying_live_unship), getString(R.string.tallying_live_unship));
        dynamicCard = new LiveTaskCard(findViewById(R.id.ll_tallying_live_dynamic), getString(R.string.tallying_live_dynamic));
        emptyView = findViewById(R.id.tv_tallying_live_empty);
    }

    @Override
    protected void initData() {
        ladingCard.work = getParcelable(INTENT_KEY_LADING);
        unshipCard.work = getParcelable(INTENT_KEY_UNSHIP);
        dynamicCard.work = getParcelable(INTENT_KEY_DYNAMIC);
        // The cards are drawn before the observer is registered, so the first draw uses only the
        // data from the Intent.
        refreshCards();
        // 回放页完成直播任务后发出该任务的类型（3 装船、4 卸船、5 船舶动态）
        LiveEventBus.get("msg_live_complete", Integer.class).observe(this, type -> {
            for (LiveTaskCard card : new LiveTaskCard[]{ladingCard, unshipCard, dynamicCard}) {
                // A card matches by the type field of its own bean, not by its slot, and a null
                // type matches nothing. An event of 4 sets live_status 2 and status 3 on every
                // shown card whose bean's type is 4.
                if (card.work != null && type != null && type.equals(card.work.type)) {
                    card.work.live_status = LIVE_FINISHED;
                    card.work.status = WORK_FINISHED;
                }
            }
            // Redraws even when no card matched.
            refreshCards();
        });
    }

    private void refreshCards() {
        // any becomes true at the first card shown; if all three beans are null, the empty hint
        // appears instead.
        boolean any = false;
        for (LiveTaskCard card : new LiveTaskCard[]{ladingCard, unshipCard, dynamicCard}) {
            if (card.work == null) {
                card.card.setVisibility(View.GONE);
                continue;
            }
            any = true;
            card.card.setVisibility(View.VISIBLE);
            card.roomView.setText(card.work.live_room_name);
            card.statusView.setText(liveStatusText(card.work.live_status));
        }
        emptyView.setVisibility(any ? View.GONE : View.VISIBLE);
    }

    /**
     * 1 reads as living, 2 as completed and 3 as paused; null and any other value, for example 0
     * or 7, read as ready.
     */
    private String liveStatusText(Integer liveStatus) {
        if (liveStatus == null) {
            return getString(R.string.tallying_live_status_ready);
        }
        switch (liveStatus) {
            case 1:
                return getString(R.string.tallying_live_status_living);
            case 2:
                return getString(R.string.tallying_live_status_completed);
            case 3:
                return getString(R.string.tallying_live_status_pause);
            default:
                return getString(R.string.tallying_live_status_ready);
        }
    }

    /**
     * The cast is erased and T is inferred as unchecked at the call site, so the original
     * throwable is thrown unchanged and no throws clause is needed; the return type lets callers
     * write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

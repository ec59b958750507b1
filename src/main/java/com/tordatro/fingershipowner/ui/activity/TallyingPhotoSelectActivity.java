/*
 * Opens a screen with three tabbed photo pages for a tallying job: before, in progress, and
 * finished. The static start method builds a launch Intent through a debug-logging around advice.
 * initData reads the Intent extras and broadcasts the job id, photo type and lading flag on
 * LiveEventBus. It then selects the page that matches the stored progress code. A sticky bus
 * observer marks earlier stages as submitted so tab clicks can warn. The right title button posts
 * three save events and closes the screen after a fixed delay.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.bar.TitleBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.ui.model.IdAndTypeBean;
import com.zhengsr.tablib.view.flow.TabVpFlowLayout;

import com.hjq.base.BaseDialog;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.activity.bridge.TallyingPhotoSelectTask;
import app.adapter.MainFragmentAdapter;
import app.ui.dialog.ResultHandler;
import app.ui.fragment.TallyingPhotoBeforeFragment;
import app.ui.fragment.TallyingPhotoFinishFragment;
import app.ui.fragment.TallyingPhotoInFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * Progress codes are not in tab order: 0 is the before tab (index 0), 2 is the in-progress tab
 * (index 1), and 1 is the finished tab (index 2).
 */
public final class TallyingPhotoSelectActivity extends BaseActivity {

    /**
     * Static description of the start method, built once in the static initializer and reused for
     * every join point that start creates.
     */
    private static JoinPoint.StaticPart startJoinPoint = null;
    /**
     * Filled lazily on the first start call by a reflection lookup, so later calls skip
     * getDeclaredMethod.
     */
    private static Annotation startAnnotation;
    private TitleBar titleBar;
    private TallyingPhotoBeforeFragment beforePage;
    private TallyingPhotoInFragment inPage;
    private TallyingPhotoFinishFragment finishPage;
    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    private MainFragmentAdapter pagerAdapter;
    private TabFlowAdapter<String> titleAdapter;

    /**
     * Titles and fragments are added in the same order, so tab position n shows fragment n in the
     * ViewPager2.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private String jobId;

    /**
     * Read from the tallying_progress extra; only 0, 1 and 2 select a page in initData, and any
     * other value leaves the pager on its first item.
     */
    private int progress;

    private int photoType;
    private boolean isLading;

    /**
     * Set only by the sticky observer; when true, clicking that tab shows an already-submitted
     * toast but still switches to the page.
     */
    private boolean beforeSubmitted = false, inSubmitted = false, finishSubmitted = false;

    static {
        initJoinPoints();
    }

    /**
     * Runs 3000 ms after the right button press, with no check that the pages finished saving.
     */
    private void finishAfterSave() {
        hideDialog();
        finish();
    }

    /**
     * Each event carries that stage's progress code (before 0, in 2, finish 1), the same codes the
     * sticky observer receives.
     */
    private void postSaveEvents() {
        LiveEventBus.get("msg_tallying_save_photo_before").post(0);
        LiveEventBus.get("msg_tallying_save_photo_in").post(2);
        LiveEventBus.get("msg_tallying_save_photo_finish").post(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tallying_photo_select_activity;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tl_tallying_photo);
        tabLayout = findViewById(R.id.tfl_tallying_photo);
        viewPager = findViewById(R.id.vp_tallying_photo);
        initTabs();
    }

    @Override
    public void initData() {
        jobId = getString("job_id");
        progress = getInt("tallying_progress");
        photoType = getInt("tallying_photo_type");
        isLading = getBoolean("is_lading");
        // Broadcasts the job identity so that whatever subscribes to this key can load the photos
        // before the user interacts.
        LiveEventBus.get("get_tallying_select_photo_id").post(new IdAndTypeBean(jobId, photoType, isLading));
        // observeSticky also delivers a value posted before this registration, tied to this
        // activity's lifecycle. Example: progress 2 leaves only beforeSubmitted true, and progress
        // 1 or any other non-zero value leaves beforeSubmitted and inSubmitted true.
        LiveEventBus.<Integer>get("tallying_select_photo", Integer.class).observeSticky(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                beforeSubmitted = true;
                inSubmitted = true;
                finishSubmitted = true;
                View v0 = tabLayout.getChildAt(0);
                View v2 = tabLayout.getChildAt(2);
                View v1 = tabLayout.getChildAt(1);
                if (progress == 0) {
                    beforeSubmitted = false;
                    inSubmitted = false;
                    finishSubmitted = false;
                } else if (progress == 2) {
                    inSubmitted = false;
                    finishSubmitted = false;
                } else {
                    finishSubmitted = false;
                }
            }
        });
        View v0 = tabLayout.getChildAt(0);
        View v1 = tabLayout.getChildAt(1);
        View v2 = tabLayout.getChildAt(2);
        // performClick runs the tab adapter's onItemClick, which can toast if a flag is already
        // set. setCurrentItem(..., false) then jumps without a scroll animation. Example: progress
        // 1 clicks child 2 and shows the finished page.
        switch (progress) {
            case 0:
                v0.performClick();
                viewPager.setCurrentItem(0, false);
                break;
            case 1:
                v2.performClick();
                viewPager.setCurrentItem(2, false);
                break;
            case 2:
                v1.performClick();
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        // Confirming leaves through onBackPressed without posting any save event; cancelling only
        // closes the dialog.
        new ResultHandler.Builder(this)
                .setTitle("拍照选择")
                .setMessage("确定不保存操作退出吗？")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new ResultHandler.Callback() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        onBackPressed();
                    }
                })
                .show();
    }

    @Override
    public void onRightClick(View v) {
        // The loading dialog stays up for the fixed 3000 ms delay, whatever the pages do with the
        // save events.
        showDialog();
        postSaveEvents();
        postDelayed(() -> finishAfterSave(), 3000);
    }

    private void initTabs() {
        titles.add("理货前");
        titles.add("理货中");
        titles.add("理货完成");
        beforePage = TallyingPhotoBeforeFragment.newInstance();
        inPage = TallyingPhotoInFragment.newInstance();
        finishPage = TallyingPhotoFinishFragment.newInstance();
        fragments.add(beforePage);
        fragments.add(inPage);
        fragments.add(finishPage);
        pagerAdapter = new MainFragmentAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages and a limit of 3, every fragment is kept created while the pager is
        // alive instead of being rebuilt on swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setUserInputEnabled(true);
        tabLayout.setViewPager(viewPager);
        titleAdapter = new TabFlowAdapter<String>(R.layout.item_select_title, titles) {
            @Override
            public void bindView(View holder, String datas, int pos) {
                setText(holder, R.id.tv_item_title, datas);
            }

            @Override
            public void onItemClick(View v, String datas, int position) {
                // The three position checks are separate ifs, but at most one matches because a
                // position is 0, 1 or 2.
                super.onItemClick(v, datas, position);
                if (position == 0) {
                    if (beforeSubmitted) {
                        TallyingPhotoSelectActivity.this.toast("理货前已提交");
                    }
                    viewPager.setCurrentItem(0);
                }
                if (position == 1) {
                    if (inSubmitted) {
                        TallyingPhotoSelectActivity.this.toast("理货中已提交");
                    }
                    viewPager.setCurrentItem(1);
                }
                if (position == 2) {
                    if (finishSubmitted) {
                        TallyingPhotoSelectActivity.this.toast("理货完成已提交");
                    }
                    viewPager.setCurrentItem(2);
                }
            }
        };
        tabLayout.setAdapter(titleAdapter);
    }

    // Body of start(), run by the around advice through the closure.
    public static final void doStart(Context context, String jobId, int tallyingProgress, int photoType, boolean isLading, JoinPoint joinPoint) {
        // The extra keys must match the getString, getInt and getBoolean keys read in initData.
        Intent intent = new Intent(context, TallyingPhotoSelectActivity.class);
        intent.putExtra("job_id", jobId);
        intent.putExtra("tallying_progress", tallyingProgress);
        intent.putExtra("tallying_photo_type", photoType);
        intent.putExtra("is_lading", isLading);
        context.startActivity(intent);
    }

    // Woven entry point: hands the call to DebugLogAspect.
    @DebugLog
    public static void start(Context context, String jobId, int tallyingProgress, int photoType, boolean isLading) {
        try {
            JoinPoint joinPoint;
            // Primitive arguments are boxed through Conversions so the join point can report them
            // as Object values.
            joinPoint = Factory.makeJP(startJoinPoint, null, null, new Object[]{context, jobId, Conversions.intObject(tallyingProgress), Conversions.intObject(photoType), Conversions.booleanObject(isLading)});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] args = new Object[]{context, jobId, Conversions.intObject(tallyingProgress), Conversions.intObject(photoType), Conversions.booleanObject(isLading), joinPoint};
            // The args array ends with the join point, matching doStart's final parameter, so the
            // closure can call doStart when the advice proceeds.
            ProceedingJoinPoint pjp = new TallyingPhotoSelectTask(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            // A race between threads here would only repeat the lookup and store the same
            // annotation again.
            if (annotation == null) {
                Class[] parameterTypes = new Class[5];
                parameterTypes[0] = Context.class;
                parameterTypes[1] = String.class;
                parameterTypes[2] = int.class;
                parameterTypes[3] = int.class;
                parameterTypes[4] = boolean.class;
                annotation = TallyingPhotoSelectActivity.class.getDeclaredMethod("start", parameterTypes).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            // The advice receives the closure-backed ProceedingJoinPoint. The activity is launched
            // only if the advice proceeds on it.
            aspect.aroundJoinPoint(pjp, (DebugLog) annotation);
        } catch (Throwable thrown) {
            // Whatever the advice or the launch throws, checked exceptions included, passes out of
            // start unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Describes start by name, declaring type, parameter types and parameter names, matching the
     * five-argument signature that start looks up by reflection.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TallyingPhotoSelectActivity.java", TallyingPhotoSelectActivity.class);
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelectActivity","android.content.Context:java.lang.String:int:int:boolean","context:jobId:tallyingProgress:photoType:isLading", "", "void"), 102);
    }

    /**
     * The unchecked cast to the inferred type T lets a checked Throwable be thrown without being
     * declared. The method never returns normally, so the call site's throw only satisfies the
     * compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

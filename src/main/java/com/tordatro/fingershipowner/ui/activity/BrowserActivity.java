/*
 * Opens a URL in a WebView, showing the caller's title or, if none was given, the page's own
 * title. Each public start entry runs under the DebugLog advice. It builds a join point for its
 * arguments, looks up and caches its @DebugLog annotation, and passes a closure to
 * DebugLogAspect.aroundJoinPoint. The plain bodies, launch and launchWithTitle, share open, which
 * puts the url and title into the intent. initData loads the page, the two WebView clients drive
 * the progress bar and the title, and back moves through the page history before it leaves the
 * screen.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.app.BaseActivity;

import app.activity.bridge.BrowserTask;
import app.activity.bridge.BrowserWithTitleTask;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 浏览器页面：在 WebView 里打开网址，标题栏显示给定的标题（没有给定时显示网页自己的标题）。
 */
public final class BrowserActivity extends BaseActivity {
    /**
     * The same keys are written by open and read back by initData and onReceivedTitle.
     */
    private static final String INTENT_KEY_IN_URL = "url";
    private static final String INTENT_KEY_IN_TITLE = "title";

    private ProgressBar progressBar; //加载进度
    private WebView webView; //网页
    /**
     * Both static parts are built in the static initializer, so they are ready before any start
     * call.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static JoinPoint.StaticPart START_WITH_TITLE_JOIN_POINT;
    /**
     * Each annotation is read by reflection on the first call and reused after that; if two
     * threads race, both only repeat the same lookup.
     */
    private static Annotation startAnnotation;
    private static Annotation startWithTitleAnnotation;

    static {
        initJoinPoints();
    }

    /**
     * 打开网页
     *
     * @param context 上下文对象
     * @param url     网址
     */
    @DebugLog
    public static void start(Context context, String url) {
        try {
            // The this and target values are null because start is static; context and url are the
            // join point's arguments.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context, url);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The closure carries the arguments and the join point, and the around advice decides
            // when the wrapped call proceeds.
            ProceedingJoinPoint proceedingJoinPoint = new BrowserTask(new Object[]{context, url, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                // The exact parameter types pick this overload; if the signature changes, this
                // throws NoSuchMethodException, which is rethrown below.
                annotation = BrowserActivity.class.getDeclaredMethod("start", new Class[]{Context.class, String.class}).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the advice or the lookup is rethrown as it is, including checked
            // ones, so no wrapper exception reaches the caller.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * 打开网页，标题栏显示给定的标题
     *
     * @param context 上下文对象
     * @param url     网址
     * @param title   标题
     */
    @DebugLog
    public static void start(Context context, String url, String title) {
        try {
            // With three arguments, makeJP takes them as an array.
            JoinPoint joinPoint = Factory.makeJP(START_WITH_TITLE_JOIN_POINT, null, null, new Object[]{context, url, title});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new BrowserWithTitleTask(new Object[]{context, url, title, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startWithTitleAnnotation;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("start", new Class[]{Context.class, String.class, String.class}).getAnnotation(DebugLog.class);
                startWithTitleAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BrowserActivity.java", BrowserActivity.class);
        // The type and name strings must match start's declared parameters, or the join point
        // describes the wrong method.
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.BrowserActivity", "android.content.Context:java.lang.String", "context:url", "", "void"), 55);
        START_WITH_TITLE_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.BrowserActivity", "android.content.Context:java.lang.String:java.lang.String", "context:url:title", "", "void"), 80);
    }

    /**
     * start(Context, String) 的方法体
     */
    public static final void launch(Context context, String url, JoinPoint joinPoint) {
        // A null title means the page's own title is shown later.
        open(context, url, null);
    }

    /**
     * start(Context, String, String) 的方法体
     */
    public static final void launchWithTitle(Context context, String url, String title, JoinPoint joinPoint) {
        open(context, url, title);
    }

    private static void open(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        // A null title is still stored; it reads back as empty, which initData and onReceivedTitle
        // treat as no title.
        intent.putExtra(INTENT_KEY_IN_TITLE, title);
        // A context that is not an activity can only start a screen in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        progressBar = findViewById(R.id.pb_browser_progress);
        webView = findViewById(R.id.wv_browser_view);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on, so pages that rely on scripts and localStorage work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Overview mode together with the wide viewport zooms a page out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new BrowserViewClient());
        webView.setWebChromeClient(new BrowserChromeClient());
    }

    @Override
    public void initData() {
        // Reads the title extra put by open; an empty value leaves the title for the page to
        // supply.
        String title = getString(INTENT_KEY_IN_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getString(INTENT_KEY_IN_URL);
        // With no URL the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only from the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the WebView's own pause state in step with the screen.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops loading and destroys the WebView before the screen is torn down; after this the
        // WebView must not be used.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    private final class BrowserViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For example, "tel:123" has the scheme "tel" and goes to the dialer; a URL without a
            // scheme gives null and also takes the outside-app path.
            String scheme = Uri.parse(url).getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                // Returning false lets the WebView load http and https pages itself.
                return false;
            }
            // Other schemes (tel:, mailto:, an app's own) go to the app that handles them.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // With no app to handle the link, the error is only printed and the page stays as
                // it is.
                e.printStackTrace();
            }
            // Returning true stops the WebView from trying to load the link, whether or not an app
            // took it.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            // The bar is visible from the start of each page load until onPageFinished hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private final class BrowserChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title given by the caller stays; otherwise the page's own title is shown.
            if (TextUtils.isEmpty(getString(INTENT_KEY_IN_TITLE)) && !TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw rethrowUnchecked(...).
        throw (T) thrown;
    }
}

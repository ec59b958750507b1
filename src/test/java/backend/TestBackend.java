package backend;

import android.os.Looper;

import com.hjq.http.EasyConfig;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.HttpRequest;

import org.robolectric.shadows.ShadowLooper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once for the test run and points the app at it, as the start
 * command does; runs the main looper until an asynchronous answer has arrived.
 */
public final class TestBackend {

    private static BackendServer sServer;

    private TestBackend() {
    }

    /**
     * Starts the stand-in and readies a fresh app process: FileProvider keeps the roots it resolved
     * in a static map, but each test has its own data directory.
     */
    public static synchronized BackendServer start() {
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (sServer == null) {
            try {
                sServer = BackendServer.start(0, new File("stubs/server/data.json"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("app.server.url", sServer.url());
        return sServer;
    }

    /** Lets the main looper run until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            ShadowLooper.shadowMainLooper().idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.shadowMainLooper().idle();
    }

    /** Keeps what a request answered; made as an anonymous subclass so its type can be read. */
    public static class Answer<T> extends HttpCallback<T> {
        public T result;
        public Exception failure;

        public Answer() {
            super(null);
        }

        @Override
        public void onSucceed(T result) {
            this.result = result;
        }

        @Override
        public void onFail(Exception e) {
            failure = e;
        }
    }

    /** Sends the request and waits for its answer. */
    public static <T> Answer<T> send(HttpRequest<?> request, Answer<T> answer) {
        request.request(answer);
        await(() -> answer.result != null || answer.failure != null);
        return answer;
    }

    /** From now on keeps the address of each request the app sends, query included. */
    public static List<HttpUrl> recordUrls() {
        List<HttpUrl> urls = new CopyOnWriteArrayList<>();
        intercept(chain -> {
            urls.add(chain.request().url());
            return chain.proceed(chain.request());
        });
        return urls;
    }

    /** From now on fails each request the app sends, as a lost connection does. */
    public static void failRequests() {
        intercept(chain -> {
            throw new IOException("connection lost");
        });
    }

    private static void intercept(Interceptor interceptor) {
        EasyConfig config = EasyConfig.getInstance();
        EasyConfig next = EasyConfig.with(config.getClient().newBuilder().addInterceptor(interceptor).build())
                .setServer(config.getServer());
        config.getHeaders().forEach(next::addHeader);
        config.getParams().forEach(next::addParam);
        next.into();
    }

    static {
        // Looper is touched so that the main looper exists before any answer is posted to it.
        Looper.getMainLooper();
    }
}

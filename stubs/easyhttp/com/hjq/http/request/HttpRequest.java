// Stand-in for getActivity's EasyHttp (com.hjq.http, not served by Maven Central here): called
// members only.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.body.JsonBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestClient;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the api's fields (renamed or left out per HttpRename / HttpIgnore) with the global params
 * and headers to the server's host + the api's path, and hands the reply, parsed into the
 * listener's type, back on the main thread. A reply whose code is not the success code goes to
 * onFail with the server's message, as the app's request handler would send it.
 */
public abstract class HttpRequest<T extends HttpRequest<?>> {

    /** The code of a successful reply. */
    public static final String SUCCESS_CODE = "200";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final SerializeConfig FIELDS = new SerializeConfig(true);

    private final LifecycleOwner mLifecycleOwner;
    private final String mMethod;
    private IRequestApi mRequestApi;
    RequestBody mBody;

    HttpRequest(LifecycleOwner lifecycleOwner, String method) {
        mLifecycleOwner = lifecycleOwner;
        mMethod = method;
    }

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void request(OnHttpListener<?> listener) {
        OnHttpListener callback = listener;
        IRequestServer server = EasyConfig.getInstance().getServer();
        String host = mRequestApi instanceof IRequestHost ? ((IRequestHost) mRequestApi).getHost() : server.getHost();
        BodyType type = mRequestApi instanceof IRequestType ? ((IRequestType) mRequestApi).getBodyType() : server.getBodyType();
        OkHttpClient client = mRequestApi instanceof IRequestClient ? ((IRequestClient) mRequestApi).getOkHttpClient() : server.getOkHttpClient();
        String path = mRequestApi.getApi();
        String url = host.endsWith("/") && path.startsWith("/") ? host + path.substring(1) : host + path;

        Map<String, Object> params = new LinkedHashMap<>(EasyConfig.getInstance().getParams());
        params.putAll(fields(mRequestApi));
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : EasyConfig.getInstance().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if ("GET".equals(mMethod)) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), text(param.getValue()));
            }
            builder.url(query.build()).get();
        } else {
            builder.url(url).post(mBody != null ? mBody : body(params, type));
        }

        // Cache mode and cache time are never read here, so every call goes to the network; the
        // library serves or stores replies per CacheMode.
        Call call = client.newCall(builder.build());
        Type resultType = resultType(listener);
        callback.onStart(call);
        // The reply is parsed straight into the listener's type here, with no retry, interceptor
        // or log step, which the library's config can add.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> {
                    callback.onFail(e);
                    callback.onEnd(call);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                Object result;
                Exception error = null;
                try {
                    JSONObject json = JSON.parseObject(text);
                    String code = json.getString("code");
                    if (!response.isSuccessful() || (code != null && !SUCCESS_CODE.equals(code))) {
                        String message = json.getString("message");
                        throw new IOException(message != null ? message : "HTTP " + response.code());
                    }
                    result = parse(text, resultType);
                } catch (Exception e) {
                    result = null;
                    error = e;
                }
                Object succeeded = result;
                Exception failed = error;
                post(() -> {
                    if (failed != null) {
                        callback.onFail(failed);
                    } else {
                        callback.onSucceed(succeeded);
                    }
                    callback.onEnd(call);
                });
            }
        });
    }

    /** Runs on the main thread, unless the screen that asked is gone by then. */
    private void post(Runnable runnable) {
        // Only the callbacks are dropped once the owner is destroyed; the OkHttp call itself is
        // not cancelled here, whereas the library cancels requests bound to a lifecycle when it
        // ends.
        MAIN.post(() -> {
            if (mLifecycleOwner == null
                    || mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        });
    }

    private static RequestBody body(Map<String, Object> params, BodyType type) {
        boolean multipart = false;
        for (Object value : params.values()) {
            multipart |= value instanceof File;
        }
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    builder.addFormDataPart(param.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    builder.addFormDataPart(param.getKey(), text(param.getValue()));
                }
            }
            return builder.build();
        }
        if (type == BodyType.JSON) {
            return new JsonBody(JSON.toJSONString(params, FIELDS));
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.add(param.getKey(), text(param.getValue()));
        }
        return builder.build();
    }

    private static String text(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return JSON.toJSONString(value, FIELDS);
    }

    /** The api's own fields with a value, under the names they are sent as. */
    private static Map<String, Object> fields(Object api) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Class<?> type = api.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(api);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value != null) {
                    HttpRename rename = field.getAnnotation(HttpRename.class);
                    fields.put(rename != null ? rename.value() : field.getName(), value);
                }
            }
        }
        return fields;
    }

    /**
     * The reply parsed into the type. fastjson binds a generic superclass's type variables by
     * name to the subclass's type arguments (SimplePagedData<B> extends HttpData<SimplePageContent<T>>
     * gets data parsed as B), so the superclass's fields are parsed again with its arguments
     * bound as declared and copied over.
     */
    static Object parse(String text, Type type) throws IllegalAccessException {
        Object result = JSON.parseObject(text, type, Feature.SupportNonPublicField);
        if (result == null || !(type instanceof ParameterizedType)) {
            return result;
        }
        Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
        if (!(raw.getGenericSuperclass() instanceof ParameterizedType)) {
            return result;
        }
        Type declared = bind(raw.getGenericSuperclass(), raw.getTypeParameters(), ((ParameterizedType) type).getActualTypeArguments());
        Object parent = JSON.parseObject(text, declared, Feature.SupportNonPublicField);
        for (Class<?> type2 = raw.getSuperclass(); type2 != null && type2 != Object.class; type2 = type2.getSuperclass()) {
            for (Field field : type2.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(result, field.get(parent));
                }
            }
        }
        return result;
    }

    private static Type bind(Type type, TypeVariable<?>[] variables, Type[] arguments) {
        if (type instanceof TypeVariable) {
            for (int i = 0; i < variables.length; i++) {
                if (variables[i].equals(type)) {
                    return arguments[i];
                }
            }
            return type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] bound = parameterized.getActualTypeArguments().clone();
            for (int i = 0; i < bound.length; i++) {
                bound[i] = bind(bound[i], variables, arguments);
            }
            return new ParameterizedTypeImpl(bound, parameterized.getOwnerType(), parameterized.getRawType());
        }
        return type;
    }

    /** The T of the listener's OnHttpListener<T> or HttpCallback<T>. */
    private static Type resultType(Object listener) {
        for (Class<?> type = listener.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && OnHttpListener.class.isAssignableFrom((Class<?>) ((ParameterizedType) superType).getRawType())) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                return argument instanceof Class || argument instanceof ParameterizedType ? argument : JSONObject.class;
            }
            for (Type face : type.getGenericInterfaces()) {
                if (face instanceof ParameterizedType && ((ParameterizedType) face).getRawType() == OnHttpListener.class) {
                    Type argument = ((ParameterizedType) face).getActualTypeArguments()[0];
                    return argument instanceof Class || argument instanceof ParameterizedType ? argument : JSONObject.class;
                }
            }
        }
        return JSONObject.class;
    }
}

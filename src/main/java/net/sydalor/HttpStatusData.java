/*
 * A response envelope like HttpData, except that its result field is named status rather than
 * code, while data stays a single T. It exposes only getters, and toString joins status, message
 * and data into one string.
 */
package net.sydalor;

/**
 * 响应数据
 */
public class HttpStatusData<T> {
    /**
     * 状态码
     */
    private String status;

    /**
     * 响应信息
     */
    private String message;

    /**
     * 响应数据
     */
    private T data;

    /**
     * 获取响应码
     */
    public String getStatus() {
        return status;
    }

    /**
     * 获取数据结果
     */
    public T getData() {
        return data;
    }

    /**
     * 获取消息提示
     */
    public String getMessage() {
        return message;
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public String toString() {
        return "HttpData{" +
                "code='" + status + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}

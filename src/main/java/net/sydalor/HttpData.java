/*
 * Generic response envelope that holds a String code, a message and a data payload of type T. The
 * class has no setters, so nothing in it assigns the fields. PagedData and SimplePagedData reuse
 * it by fixing T to their page content types.
 */
package net.sydalor;

/**
 * 响应数据
 */
public class HttpData<T> {
    /**
     * 响应码
     */
    private String code;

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
    public String getCode() {
        return code;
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
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}

/*
 * The same envelope as HttpData, but with data typed as List<T>. It has only getters and, unlike
 * HttpData, does not override toString.
 */
package net.sydalor;

import java.util.List;

/**
 * 响应数据
 */
public class HttpListData<T> {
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
    private List<T> data;

    /**
     * 获取响应码
     */
    public String getCode() {
        return code;
    }

    /**
     * 获取数据结果
     */
    public List<T> getData() {
        return data;
    }

    /**
     * 获取消息提示
     */
    public String getMessage() {
        return message;
    }
}

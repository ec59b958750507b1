/*
 * Filters main jobs by job code, time window and end-of-tallying flag, with start and limit
 * choosing the slice. The two times are boxed Long values that stay null until set, while the int
 * fields stay 0.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class MainJobListRequest
        implements IRequestApi
{
    private Long end_time;

    private int limit;

    // String: 主作业单号
    private String mainjobcode;

    // int: 偏移量
    private int start;

    // Long: 开始时间
    private Long start_time;

    // int: 是否结束理货
    private int is_end_tallying;

    public MainJobListRequest setEndTime(Long end_time) {
        this.end_time = end_time;
        return this;
    }

    public MainJobListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public MainJobListRequest setMainJobCode(String mainjobcode) {
        this.mainjobcode = mainjobcode;
        return this;
    }

    public MainJobListRequest setStart(int start) {
        this.start = start;
        return this;
    }

    public MainJobListRequest setStartTime(Long start_time) {
        this.start_time = start_time;
        return this;
    }

    /**
     * This takes a plain int, so leaving the flag unset and setting it to 0 give the same field
     * value.
     */
    public MainJobListRequest setIsEndTallying(int status) {
        this.is_end_tallying = status;
        return this;
    }

    @Override
    public String getApi() {
        return "/websitePublic/getMainJobList";
    }
}

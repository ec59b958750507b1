/*
 * Lists live media for one stream name, in slices chosen by start and limit.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class LiveMediaListRequest
        implements IRequestApi
{
    private int limit;

    // String: 直播流名称
    private String live_stream_name;

    // int: 偏移量
    private int start;

    public LiveMediaListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * The setter name is camel case, but it writes live_stream_name, the snake case name that
     * becomes the parameter.
     */
    public LiveMediaListRequest setLiveStreamName(String streamName) {
        this.live_stream_name = streamName;
        return this;
    }

    public LiveMediaListRequest setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "/websitePublic/getLiveMediaList";
    }
}

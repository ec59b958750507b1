/*
 * Pages through legal consulting entries by offset and size. Unlike most requests here, it also
 * implements IRequestHost.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;

public final class LegalConsultingListRequest
        implements IRequestApi, IRequestHost
{
    private int limit;

    // int: 偏移量
    private int start;

    public LegalConsultingListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public LegalConsultingListRequest setStart(int start) {
        this.start = start;
        return this;
    }

    /**
     * Sends this request to its own host instead of the shared one, and getApi is appended to that
     * host as the path.
     */
    @Override
    public String getHost() {
        return "https://mock.apipost.cn/app/mock/project/YOUR_PROJECT_ID";
    }

    @Override
    public String getApi() {
        return "/web/getLegalConsultingList";
    }
}

package app.api.request;

import e.k.d.o.d_2;
import e.k.d.o.j_2;

/**
 * Also implements j_2 through d(), and limit and start default to 0 until set.
 */
public final class LegalConsultingListRequest
        implements d_2, j_2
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

    @Override
    public String d() {
        return "https://mock.apipost.cn/app/mock/project/YOUR_PROJECT_ID";
    }

    @Override
    public String getApi() {
        return "/web/getLegalConsultingList";
    }
}

/*
 * Lists tallying exceptions for one job, named by job_id, with start as the offset and limit
 * choosing how large a slice to fetch.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class TallyingExceptionListRequest
        implements IRequestApi
{
    private String job_id;

    private int limit;

    // int: 偏移量
    private int start;

    /**
     * The setter name is camel case, but it writes job_id, the snake case name that becomes the
     * parameter.
     */
    public TallyingExceptionListRequest setJobId(String job_id) {
        this.job_id = job_id;
        return this;
    }

    public TallyingExceptionListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public TallyingExceptionListRequest setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "/websitePublic/getTallyingExceptionList";
    }
}

/*
 * Builds a paged contract list query for one signer and contract status. Each setter fills one
 * field and returns this for chaining, and getApi names the endpoint.
 */
package app.api.request;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class ContractListRequest
        implements IRequestApi
{
    // String: 状态
    private String contractStatus;

    // int: 页面大小
    @HttpRename("pageSize")
    private int limit;

    // String: 用户唯一标识
    private String signerAccount;

    // int: 页码
    @HttpRename("pageNum")
    private int start;

    /**
     * Despite the names, limit goes out as pageSize and start as pageNum, so
     * setStart(2).setLimit(20) asks for page 2 with 20 rows, not for an offset of 2.
     */
    public ContractListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public ContractListRequest setSignerAccount(String signerAccount) {
        this.signerAccount = signerAccount;
        return this;
    }

    public ContractListRequest setStart(int start) {
        this.start = start;
        return this;
    }

    public ContractListRequest setContractStatus(String status) {
        this.contractStatus = status;
        return this;
    }

    @Override
    public String getApi() {
        return "/web/user/getContractList";
    }
}

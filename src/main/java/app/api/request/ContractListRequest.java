package app.api.request;

import e.k.d.l.c_2;
import e.k.d.o.d_2;

public final class ContractListRequest
        implements d_2
{
    // String: 状态
    private String contractStatus;

    // int: 页面大小
    @c_2("pageSize")
    private int limit;

    // String: 用户唯一标识
    private String signerAccount;

    // int: 页码
    @c_2("pageNum")
    private int start;

    public ContractListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public ContractListRequest setSignerAccount(String signerAccount) {
        this.signerAccount = signerAccount;
        return this;
    }

    /**
     * This start is commented as a page number and annotated pageNum, unlike the offset start of
     * other list requests, and limit likewise carries pageSize.
     */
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

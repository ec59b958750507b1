package app.api.bean;

/**
 * An electronic contract, as the contract list returns it.
 */
public class ContractBean {

    public String contract_id;
    public String contract_no;     //合同编号
    public String contract_title;  //合同名称
    public String contract_status; //SENT：待签署，OPERATION_COMPLETE：已完成
    public String part_a;          //甲方
    public String part_b;          //乙方
    public long valid_from;        //有效期开始
    public long valid_to;          //有效期结束
    public long sign_dead_time;    //签署截止时间
    public long finish_time;       //完成时间
}

/*
 * Carries three job counters (exceptions, completed and jobs) that can be set together or one by
 * one.
 */
package app.quamedor.model;

public class JobTotalsBean  {
    // 异常数量
    public int exceptionTotal;
    // 完成数量
    public int completeTotal;
    // 作业数量
    public int executeTotal;

    /**
     * Leaves every count at 0 so the fields can be filled in afterwards.
     */
    public JobTotalsBean() {
    }

    public JobTotalsBean(int exceptionTotal, int completeTotal, int executeTotal) {
        this.exceptionTotal = exceptionTotal;
        this.completeTotal = completeTotal;
        this.executeTotal = executeTotal;
    }
}

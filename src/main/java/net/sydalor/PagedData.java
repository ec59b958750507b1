/*
 * A response envelope whose data is a PageContent. PageContent holds counts of completed,
 * exception and executed items, the page index and page size, a total, and four separate list
 * fields: pageInfo, rows, list and items. Only the three counters, pageIndex and pageSize have
 * setters; the lists, total and totalNumber have getters only.
 */
package net.sydalor;

import java.util.List;

/**
 * page data.
 */
public class PagedData<T> extends HttpData<PagedData.PageContent<T>> {

    public static class PageContent<T> {
        private int completeTotal;      // 已完成数量
        private int exceptionTotal;     // 异常数量
        private int executeTotal;       // 已执行数量
        private int pageIndex;          // 第几页
        private List<T> pageInfo;       // 数据内容
        private int pageSize;           // 分页大小
        private int total;              // 总数据量

        private List<T> rows;
        private List<T> list;
        private List<T> items;
        private int totalNumber;

        public int getCompleteTotal() {
            return completeTotal;
        }

        public int getExceptionTotal() {
            return exceptionTotal;
        }

        public int getExecuteTotal() {
            return executeTotal;
        }

        public List<T> getList() {
            return list;
        }

        public List<T> getItems() {
            return items;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public List<T> getRows() {
            return rows;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public List<T> getPageInfo() {
            return pageInfo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        /**
         * The page count is total divided by pageSize, rounded up. The float cast keeps the
         * fraction, which integer division would drop (45/10 is 4). For example, total 45 and
         * pageSize 10 give ceil(4.5) = 5, so pageIndex 5 is the last page and 4 is not. With
         * pageSize 0 the division yields Infinity or NaN, and the method returns false.
         * totalNumber plays no part here.
         */
        public boolean isLastPage() {
            return Math.ceil(total / (float) pageSize) <= pageIndex;
        }

        public void setCompleteTotal(int completeTotal) {
            this.completeTotal = completeTotal;
        }

        public void setExceptionTotal(int exceptionTotal) {
            this.exceptionTotal = exceptionTotal;
        }

        public void setExecuteTotal(int executeTotal) {
            this.executeTotal = executeTotal;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}

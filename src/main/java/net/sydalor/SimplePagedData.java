/*
 * A lighter page envelope whose SimplePageContent holds the page position, page size, two totals
 * and three list fields. Only pageIndex and pageSize have setters.
 */
package net.sydalor;

import java.util.List;

/**
 * 简约版分页数据
 */

public class SimplePagedData<T> extends HttpData<SimplePagedData.SimplePageContent<T>> {

    public static class SimplePageContent<T> {
        private int pageIndex; // 当前页数
        private List<T> pageInfo; // 内容
        private int pageSize; // 分页大小
        private int totalNumber; // 总数量
        private List<T> list;
        private List<T> items;
        private int total;

        public int getPageIndex() {
            return pageIndex;
        }

        public List<T> getPageInfo() {
            return pageInfo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<T> getList() {
            return list;
        }

        public List<T> getItems() {
            return items;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        /**
         * Unlike PagedData, this counts pages from totalNumber. For example, totalNumber 30 and
         * pageSize 10 give 3 pages, so any pageIndex of 3 or more counts as the last page. total
         * is ignored, and a pageSize of 0 makes the method return false.
         */
        public boolean isLastPage() {
            return Math.ceil(totalNumber / (float) pageSize) <= pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }


        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

    }

}

package com.huawei.hiresearch.common.model;

/** Stand-in for the HiResearch SDK's paging (not served); page counts from 1. */
public class PageInfo {
    private final int pageSize;
    private final int page;

    public PageInfo(int pageSize, int page) {
        this.pageSize = pageSize;
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPage() {
        return page;
    }
}

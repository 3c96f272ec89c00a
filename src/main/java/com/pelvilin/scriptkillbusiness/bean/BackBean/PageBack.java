/*
 * Generic page wrapper: each subclass fixes T to its row type, and the paging numbers sit beside
 * the records as ints.
 */
package com.pelvilin.scriptkillbusiness.bean.BackBean;

import java.util.List;

/**
 * A server page of records (MyBatis-Plus shape): records, total, size, current, pages.
 */
public class PageBack<T> {
    /**
     * Null until set, unlike the lists in MerchantInfoBack and CityBean, so check it before
     * iterating.
     */
    private List<T> records;
    /**
     * The int fields default to 0, so an unset page reads as total 0, size 0, current 0 and pages
     * 0.
     */
    private int total;
    private int size;
    private int current;
    private int pages;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}

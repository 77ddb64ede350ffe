/*
 * Holds one page of live entries: total count, current page, page count, page size and the
 * LiveBean list. With no setters or constructor, each field keeps its default (0 or null) unless
 * written reflectively.
 */
package com.ellazo.cga.bean;

import com.ellazo.cga.model.LiveBean;

import java.util.List;

public class LiveList {
    private int count;
    private int page;
    private int pages;
    private int page_size;
    private List<LiveBean> data;

    public int getCount() {
        return count;
    }

    public int getPages() {
        return pages;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getPage() {
        return page;
    }

    public List<LiveBean> getData() {
        return data;
    }
}

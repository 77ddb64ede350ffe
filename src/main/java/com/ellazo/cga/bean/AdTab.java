/*
 * Holds an errno flag, an error string and a list of AdBean entries, readable only through
 * getters; nothing here assigns them.
 */
package com.ellazo.cga.bean;

import com.ellazo.cga.model.AdBean;

import java.util.List;

public class AdTab {
    private boolean errno;
    private String error;
    private List<AdBean> data;

    public boolean isErrno() {
        return errno;
    }

    public String getError() {
        return error;
    }

    public List<AdBean> getData() {
        return data;
    }
}

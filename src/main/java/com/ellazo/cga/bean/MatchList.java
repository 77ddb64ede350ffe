/*
 * Holds MatchBean entries under matchs, and a Request carrying page size, page and keyword.
 */
package com.ellazo.cga.bean;

import com.ellazo.cga.model.MatchBean;

import java.util.List;

public class MatchList {
    private List<MatchBean> matchs;

    public List<MatchBean> getMatchs() {
        return matchs;
    }

    public static class Request {
        private int page_size;
        private int page;
        private String keyword;

        /**
         * Page size comes first here, unlike MyMatch.Request; both are ints, so swapping them
         * still compiles.
         */
        public Request(int page_size, int page, String keyword) {
            this.page_size = page_size;
            this.page = page;
            this.keyword = keyword;
        }
    }
}

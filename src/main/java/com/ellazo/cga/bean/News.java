/*
 * Holds one page of news entries, each an id and title, with total, page and pages counts, plus a
 * Request of page and keyword.
 */
package com.ellazo.cga.bean;

import java.util.List;

public class News {
    private int total;
    private int page;
    private int pages;
    private List<NewsBean> news;

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public static class NewsBean {
        /**
         * A string here, while NewsDetail.Request takes an int id, so an id must be converted
         * before being passed there.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class Request {
        private int page;
        private String keyword;

        public Request(int page, String keyword) {
            this.page = page;
            this.keyword = keyword;
        }
    }
}

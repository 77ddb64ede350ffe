/*
 * Holds a title and content string, and a Request carrying an int id.
 */
package com.ellazo.cga.bean;

public class NewsDetail {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public static class Request {
        private int id;

        public Request(int id) {
            this.id = id;
        }
    }
}

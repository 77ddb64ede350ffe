/*
 * Holds level, url and notes strings, plus a Request carrying a channel string; the outer fields
 * have getters only.
 */
package com.ellazo.cga.bean;

public class Update {
    private String level;
    private String url;
    private String notes;

    public String getLevel() {
        return level;
    }

    public String getUrl() {
        return url;
    }

    public String getNotes() {
        return notes;
    }

    public static class Request {
        private String channel;

        public Request(String channel) {
            this.channel = channel;
        }
    }
}

/*
 * Wraps one user_nick string in a Request; the outer class has no fields.
 */
package com.ellazo.cga.bean;

public class NickName {

    public static class Request {
        private String user_nick;

        public Request(String user_nick) {
            this.user_nick = user_nick;
        }
    }
}

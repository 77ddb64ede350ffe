/*
 * Wraps one round_id string in a Request; the outer class has no fields.
 */
package com.ellazo.cga.bean;

public class MatchSign {

    public static class Request {
        private String round_id;

        public Request(String round_id) {
            this.round_id = round_id;
        }
    }
}

/*
 * Builds a Request whose four string fields start null and are filled one at a time through
 * setters; the outer class has no fields.
 */
package com.ellazo.cga.bean;

public class UserProfile {

    /**
     * Only the fields that are set are sent (Gson leaves nulls out).
     */
    public static class Request {
        private String email;
        private String mobile;
        private String realname;
        private String idcard;

        /**
         * Setters may run in any order; a repeated call keeps the last value.
         */
        public void setEmail(String email) {
            this.email = email;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }
    }
}

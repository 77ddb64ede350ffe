/*
 * Holds a Request of five strings, mobile, verify_code, password, confirm_password and sms_code,
 * assigned only through the constructor.
 */
package com.ellazo.cga.bean;

public class OnRegister {

    public static class Request {
        private String mobile;
        private String verify_code;
        private String password;
        private String confirm_password;
        private String sms_code;

        /**
         * verify_code is the SMS code the user typed, sms_code the one GetSms answered.
         */
        public Request(String mobile, String verify_code, String password, String confirm_password,
                       String sms_code) {
            // Nothing here compares the password pair or the code pair; each value is stored
            // exactly as passed, null included.
            this.mobile = mobile;
            this.verify_code = verify_code;
            this.password = password;
            this.confirm_password = confirm_password;
            this.sms_code = sms_code;
        }
    }
}

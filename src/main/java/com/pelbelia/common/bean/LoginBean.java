/*
 * Models the login screen's configuration as Gson parses it: one login_alert object whose message
 * list holds entries that each carry a URL.
 */
package com.pelbelia.common.bean;

import java.util.List;

/**
 * Login-screen configuration (Gson). login_alert.message[0] holds the service agreement URL and
 * message[1] the privacy policy URL.
 */
public class LoginBean {

    private LoginAlertBean login_alert;

    public LoginAlertBean getLogin_alert() {
        return login_alert;
    }

    public void setLogin_alert(LoginAlertBean login_alert) {
        this.login_alert = login_alert;
    }

    public static class LoginAlertBean {

        /**
         * Null when the key is absent, and entries are read by position, so a list with one entry
         * carries no privacy policy URL.
         */
        private List<MessageBean> message;

        public List<MessageBean> getMessage() {
            return message;
        }

        public void setMessage(List<MessageBean> message) {
            this.message = message;
        }
    }

    public static class MessageBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

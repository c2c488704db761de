package com.pelbelia.live.bean;

/**
 * Live-room settings. Only its nested LiveBgBean, one selectable room background, is used.
 */
public class LiveSetInfo {

    /**
     * One selectable room background.
     */
    public static class LiveBgBean {

        private String id;
        /**
         * Background image URL.
         */
        private String thumb;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}

package com.pelbelia.main.bean;

/**
 * Guild data. Only its nested LevelBean is used, as the level badge of a room.
 */
public class Guild2Bean {

    /**
     * Level badge of a room or guild.
     */
    public static class LevelBean {

        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}

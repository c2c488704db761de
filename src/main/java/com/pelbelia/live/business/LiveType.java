/*
 * Maps a room type code to its Chinese hall title.
 */
package com.pelbelia.live.business;

/** The live-room types: 1 dispatch, 2 friends, 3 gossip, 4 songs. */
public class LiveType {

    public static String getTagTitle(int type) {
        switch (type) {
            case 1:
                return "派单厅";
            case 2:
                return "交友厅";
            case 3:
                return "闲聊厅";
            case 4:
                return "点歌厅";
            default:
                // Any code outside 1 to 4 yields an empty string, never null.
                return "";
        }
    }
}

package com.pelbelia.common.bean;

/**
 * Gift entry of a room's day/week/month gift lists. No member is read by the app.
 */
public class GiftBean {
}

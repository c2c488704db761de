package com.pelbelia.main.bean;

/**
 * Row type of BaseItemActivity's adapter. No member is read by the app.
 */
public class CashAccountBean {
}

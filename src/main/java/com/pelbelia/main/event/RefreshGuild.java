/*
 * Event that carries one int type, fixed when the event is constructed.
 */
package com.pelbelia.main.event;

public class RefreshGuild {


    private int type;

    public int getType() {
        return type;
    }


    public RefreshGuild(int type) {
        this.type = type;
    }




}

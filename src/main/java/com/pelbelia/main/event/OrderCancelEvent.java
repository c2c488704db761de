package com.pelbelia.main.event;

/** Posted when a quick-match order has been cancelled. */
public class OrderCancelEvent {

    private final boolean cancelled;

    public OrderCancelEvent(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

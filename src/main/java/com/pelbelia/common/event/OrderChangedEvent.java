package com.pelbelia.common.event;

/** Posted when an order changes. */
public class OrderChangedEvent {
}

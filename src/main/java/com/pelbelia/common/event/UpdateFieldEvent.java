package com.pelbelia.common.event;

/** Posted after a profile field (the nickname) was saved. */
public class UpdateFieldEvent {
}

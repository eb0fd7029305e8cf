package com.Renrivo.android.slitte.events;

/**
 * Posted on the EventBus when an address was found for the GPS position.
 */
public class OnAdressSelectedEvent {
    public OnAdressSelectedEvent() {
    }
}

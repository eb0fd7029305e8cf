package com.Renrivo.android.slitte.utils.events;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's single Otto bus. Events are posted from timer and worker threads too, so no thread
 * is enforced.
 */
public class EventBus extends Bus {
    private static EventBus INSTANCE;

    private EventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static synchronized EventBus getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EventBus();
        }
        return INSTANCE;
    }
}

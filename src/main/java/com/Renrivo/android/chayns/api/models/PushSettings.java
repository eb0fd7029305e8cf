package com.Renrivo.android.chayns.api.models;

/**
 * The push switches of the device, sent by Gson as part of the PushSettings request.
 */
@SuppressWarnings("unused")
public class PushSettings {
    private boolean events;
    private boolean intercom;
    private boolean news;
    private boolean order;

    public PushSettings(boolean _events, boolean _intercom, boolean _news, boolean _order) {
        events = _events;
        intercom = _intercom;
        news = _news;
        order = _order;
    }
}

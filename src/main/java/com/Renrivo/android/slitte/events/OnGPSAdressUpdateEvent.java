/*
 * Immutable message holding the address text found and two flags. Only the flags have getters, so
 * subscribers learn whether the search finished and whether an address was found.
 */
package com.Renrivo.android.slitte.events;

/**
 * Posted on the EventBus when the GPS address search ends.
 */
public class OnGPSAdressUpdateEvent {
    private final String m_address;
    private final String m_zipCodeAndCity;
    private final boolean m_finished;
    private final boolean m_found;

    public OnGPSAdressUpdateEvent(String _address, String _zipCodeAndCity, boolean _finished, boolean _found) {
        m_address = _address;
        m_zipCodeAndCity = _zipCodeAndCity;
        m_finished = _finished;
        m_found = _found;
    }

    public boolean isFinished() {
        return m_finished;
    }

    public boolean isFound() {
        return m_found;
    }
}

package com.Renrivo.android.slitte.events;

/**
 * Posted on the EventBus to stop a progress bar; -1 stands for any.
 */
public class OnStopProgressBarEvent {
    private final int m_position;
    private final int m_tappID;

    public OnStopProgressBarEvent(int _position, int _tappID) {
        m_position = _position;
        m_tappID = _tappID;
    }

    public int getTappID() {
        return m_tappID;
    }
}

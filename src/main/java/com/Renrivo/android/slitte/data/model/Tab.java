/*
 * Copies the display and identity fields the navigation needs from an API tapp and adds three
 * mutable loading flags. It moves between activities and fragments as a Parcelable, so
 * writeToParcel and the Parcel constructor must keep the same field order. compareTo looks only at
 * sort ids, so two different tabs with equal sort ids compare as 0.
 */
package com.Renrivo.android.slitte.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.Renrivo.android.chayns.api.models.Tapp;

/**
 * One tapp as the navigation shows it. Sorted by sort id; equals stays identity, so a rebuilt
 * tab is told apart from the old one.
 */
public class Tab implements Parcelable, Comparable<Tab> {
    private String m_name;
    private String m_text;
    private int m_tappID;
    private int m_sortId;
    private String m_url;
    private boolean m_exclusiveView;
    private boolean m_showOnlyAdminMode;
    /**
     * This flag and the two below are not taken from the API tapp; they start false and callers
     * set them later.
     */
    private boolean m_injectHeader;
    private boolean m_loadOnFirstShow;
    private boolean m_urlLoaded;

    public Tab(Tapp _tapp) {
        m_name = _tapp.getInternalName();
        m_text = _tapp.getShowName();
        m_tappID = _tapp.getId();
        m_sortId = _tapp.getSortId();
        m_url = _tapp.getUrl();
        m_exclusiveView = _tapp.isExclusiveView();
        m_showOnlyAdminMode = _tapp.isShowOnlyInAdminMode();
    }

    protected Tab(Parcel _in) {
        m_name = _in.readString();
        m_text = _in.readString();
        m_tappID = _in.readInt();
        m_sortId = _in.readInt();
        m_url = _in.readString();
        // The five flags travel as one boolean array whose length and order must match
        // writeToParcel, so a new flag means changing both places.
        boolean[] flags = new boolean[5];
        _in.readBooleanArray(flags);
        m_exclusiveView = flags[0];
        m_showOnlyAdminMode = flags[1];
        m_injectHeader = flags[2];
        m_loadOnFirstShow = flags[3];
        m_urlLoaded = flags[4];
    }

    /**
     * getParcelableExtra and getParcelable rebuild tabs through this creator; since it always
     * builds a Tab, a SubTapp comes back as a plain Tab.
     */
    public static final Creator<Tab> CREATOR = new Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel _in) {
            return new Tab(_in);
        }

        @Override
        public Tab[] newArray(int _size) {
            return new Tab[_size];
        }
    };

    @Override
    public void writeToParcel(Parcel _dest, int _flags) {
        _dest.writeString(m_name);
        _dest.writeString(m_text);
        _dest.writeInt(m_tappID);
        _dest.writeInt(m_sortId);
        _dest.writeString(m_url);
        _dest.writeBooleanArray(new boolean[]{m_exclusiveView, m_showOnlyAdminMode, m_injectHeader, m_loadOnFirstShow, m_urlLoaded});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(@NonNull Tab _other) {
        // Comparisons are used instead of subtraction, which could overflow for ids far apart;
        // sort ids 3 and 7 give -1.
        return m_sortId < _other.m_sortId ? -1 : (m_sortId == _other.m_sortId ? 0 : 1);
    }

    public String getName() {
        return m_name;
    }

    public String getText() {
        return m_text;
    }

    public int getTappID() {
        return m_tappID;
    }

    public int getSortId() {
        return m_sortId;
    }

    public String getUrl() {
        return m_url;
    }

    public boolean isExclusiveView() {
        return m_exclusiveView;
    }

    public boolean isShowOnlyAdminMode() {
        return m_showOnlyAdminMode;
    }

    public void setInjectHeader(boolean _injectHeader) {
        m_injectHeader = _injectHeader;
    }

    public boolean isLoadOnFirstShow() {
        return m_loadOnFirstShow;
    }

    public void setLoadOnFirstShow(boolean _loadOnFirstShow) {
        m_loadOnFirstShow = _loadOnFirstShow;
    }

    public boolean isUrlLoaded() {
        return m_urlLoaded;
    }

    public void setUrlLoaded(boolean _urlLoaded) {
        m_urlLoaded = _urlLoaded;
    }
}

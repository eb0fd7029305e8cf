package com.Renrivo.android.slitte.data.model;

import com.Renrivo.android.chayns.api.models.Tapp;

/**
 * A tapp shown inside another tapp; the normal navigation leaves it out.
 */
public class SubTapp extends Tab {
    public SubTapp(Tapp _tapp) {
        super(_tapp);
    }
}

/*
 * Read-only model of the per-location settings that SettingsResponse carries as its payload,
 * filled by JSON deserialization through the no-arg constructor and read through plain getters.
 * Gson runs field initializers when a no-arg constructor exists, so the initialized fields act as
 * defaults that stay in place whenever the JSON omits a key. Fields without initializers fall back
 * to null, false or zero.
 */
package com.Renrivo.android.chayns.api.models;

import android.support.annotation.Nullable;

public class LocationSettings {
    private Image logoImage;
    private Image titleImage;
    private Image titleBrandingImage;
    private Image splashBrandingImage;
    private Image splashImage;
    private String radioStream;
    /**
     * An omitted key keeps these defaults, so isDisableIntercom returns false and
     * isShowLoginButton returns true.
     */
    private boolean disableIntercom = false;
    private boolean showLoginButton = true;
    /**
     * Stays -1 when the JSON has no value, which keeps an absent distance apart from an explicit
     * 0.
     */
    private int maxCheckInDistance = -1;
    private int beaconTimestamp;
    private GeoPosition position;
    private String checkInNotice;
    private boolean allowGoogleAnalytics;
    private String facebookId;
    private boolean chaynsProLicense;
    private boolean skipAccountCheck;
    /**
     * Defaults to true when absent, like showLoginButton, while the primitive flags without
     * initializers default to false.
     */
    private boolean facebookConnect = true;
    /**
     * Boxed so it has three states: null when the JSON leaves it out, otherwise true or false.
     * Callers must check for null before unboxing the getter's result.
     */
    @Nullable
    private Boolean acceptTobitCard;
    private String locationPersonId;
    private boolean prePaid;
    /**
     * Both order ids default to 1 rather than 0 when the JSON omits them.
     */
    private int orderTypeId = 1;
    private int orderModeId = 1;
    private String orderAddressFields;
    private String orderPickupTime;
    private int layoutMode;

    public LocationSettings() {

    }

    public String getFacebookId() {
        return facebookId;
    }

    public boolean isChaynsProLicence() {
        return chaynsProLicense;
    }

    public Image getLogoImage() {
        return logoImage;
    }

    public Image getTitleImage() {
        return titleImage;
    }

    public Image getTitleBrandingImage() {
        return titleBrandingImage;
    }

    public Image getSplashBrandingImage() {
        return splashBrandingImage;
    }

    public Image getSplashImage() {
        return splashImage;
    }

    public String getRadioStream() {
        return radioStream;
    }

    public boolean isDisableIntercom() {
        return disableIntercom;
    }

    public boolean isAllowGoogleAnalytics() {
        return allowGoogleAnalytics;
    }

    public boolean isShowLoginButton() {
        return showLoginButton;
    }

    public int getBeaconTimestamp() {
        return beaconTimestamp;
    }

    public GeoPosition getPosition() {
        return position;
    }

    public int getMaxCheckInDistance() {
        return maxCheckInDistance;
    }

    public String getCheckInNotice() {
        return checkInNotice;
    }

    public boolean isSkipAccountCheck() {
        return skipAccountCheck;
    }

    public boolean isFacebookConnect() {
        return facebookConnect;
    }

    @Nullable
    public Boolean isAcceptTobitCard() {
        return acceptTobitCard;
    }

    public String getLocationPersonId() {
        return locationPersonId;
    }

    public boolean isPrePaid() {
        return prePaid;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public int getOrderModeId() {
        return orderModeId;
    }

    public String getOrderAddressFields() {
        return orderAddressFields;
    }

    public String getOrderPickupTime() {
        return orderPickupTime;
    }

    public int getLayoutMode() {
        return layoutMode;
    }
}

/*
 * Read-only model of one entry in the list that TappsResponse carries, built by JSON
 * deserialization and exposed only through getters. Field initializers are the defaults kept when
 * the JSON omits a key, and the other fields fall back to null, false or zero.
 */
package com.Renrivo.android.chayns.api.models;

import java.util.ArrayList;

public class Tapp {
    private int id;
    private int typeId;
    private boolean showOnlyInAdminMode;
    private int sortId;
    private String internalName;
    private String url;
    private String icon;
    private String showName;
    private String title;
    private String subTitle;
    private Image tappImage;
    private int rssDisplayType;
    /**
     * True unless the JSON explicitly sets it to false.
     */
    private boolean showRssDate = true;
    private boolean exclusiveView;
    private boolean postTobitAccessToken;
    /**
     * Also true unless the response turns it off.
     */
    private boolean sendAuthenticationHeader = true;
    /**
     * This field has no initializer, so it is null rather than an empty list when the JSON has no
     * group ids. Check for null before iterating.
     */
    private ArrayList<Integer> uacGroupIds;
    private boolean requiresLogin;

    public Tapp() {

    }

    public int getId() {
        return id;
    }

    public int getTypeId() {
        return typeId;
    }

    public boolean isShowOnlyInAdminMode() {
        return showOnlyInAdminMode;
    }

    public int getSortId() {
        return sortId;
    }

    public String getInternalName() {
        return internalName;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getShowName() {
        return showName;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Image getTappImage() {
        return tappImage;
    }

    public int getRssDisplayType() {
        return rssDisplayType;
    }

    public boolean isShowRssDate() {
        return showRssDate;
    }

    public boolean isExclusiveView() {
        return exclusiveView;
    }

    public boolean isPostTobitAccessToken() {
        return postTobitAccessToken;
    }

    public boolean isSendAuthenticationHeader() {
        return sendAuthenticationHeader;
    }

    public ArrayList<Integer> getUacGroupIds() {
        return uacGroupIds;
    }

    public boolean isRequiresLogin() {
        return requiresLogin;
    }
}

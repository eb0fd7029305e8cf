package com.Renrivo.android.chayns.api;

public final class R {
    public static final class string {
        public static final int chayns_api_URL = 2131165638;
        public static final int chayns_api_URL_DEBUG = 2131165639;
        public static final int com_tobit_android_chayns_api_SITEID1 = 2131165641;
        public static final int com_tobit_android_chayns_api_SITEID2 = 2131165642;
        public static final int api_version = 2131165632;
        public static final int meta_data_API_VERSION = 2131165649;
        public static final int meta_data_LOCATIONID = 2131165650;
    }
}

/*
 * Central holder of compile-time constants shared across the app: debug switches, fixed
 * identifiers, intent and MIME strings, bundle and preference key names, endpoint addresses,
 * numeric limits, and a handful of small enums. Classes read these either by qualifying with the
 * interface name or by implementing it to use the bare names. Nothing here holds state or runs
 * code, so there is no call order. Java copies compile-time constants into every class that reads
 * them, so after changing a value those reading classes must be rebuilt too, or they keep the old
 * value.
 */
package com.Renrivo.android.slitte;

/**
 * Interface fields are implicitly public, static and final, so the fields below that omit those
 * modifiers are still constants, exactly like the ones that spell them out.
 */
public interface Globals
{
	/**
	 * Because this is a constant false, any branch guarded only by it is dead code in every class
	 * that tests it.
	 */
	boolean	DEBUG							= false;						//shows debug messages 		
	boolean DEBUG_IS_INTERNAL_VERSION		= false;
	boolean	DEBUG_IS_RELEASE_VERSION		= true;

	public static final String	PRODUCT_EMULATOR_NEXUS1					= "3e60a972c6b1f52a";
	public static final String	PRODUCT_DEVICE_NEXUS1					= "f1b125f1ff77ad0c";
	public static final String	PRODUCT_DEVICE_NEXUS2					= "53d7bd2622ba5996";
	public static final String	PRODUCT_DEVICE_NEXUS4					= "fcd53a4eac697e16";
	public static final String	PRODUCT_DEVICE_NEXUS3					= "";

	/**
	 * One switch per log level letter (verbose, debug, info, warn, error); all are off,
	 * independently of DEBUG above.
	 */
	boolean	DEBUG_LOG_V						= false;
	boolean	DEBUG_LOG_D						= false;
	boolean	DEBUG_LOG_I						= false;
	boolean	DEBUG_LOG_W						= false;
	boolean	DEBUG_LOG_E						= false;
	
	/**
	 * The two parts are meant to be joined: APK_INTENT1 + APK_INTENT2 gives
	 * "application/vnd.android.package-archive", the standard MIME type for Android package files.
	 */
	String APK_INTENT1 = "application/";
	String APK_INTENT2 = "vnd.android.package-archive";	

	/**
	 * With NotificationManager.notify, a notification posted under the same id replaces the
	 * earlier one instead of adding a second entry, so every use of this value shares a single
	 * slot.
	 */
	public static final int		STATUS_BAR_NOTIFICATION_ID				= 83276429;

	// Bundle arguments for the image view
	public static final String	BUNDLE_ARGS_IMAGE_DESCRIPTION			= "image_description";
	/**
	 * The key text differs from the field name, so readers and writers of the bundle must both go
	 * through these constants; a retyped literal would silently miss the value.
	 */
	public static final String	BUNDLE_ARGS_IMAGE_SHOW_DESCRIPTION		= "image_view_show_description";
	public static final String	BUNDLE_ARGS_IMAGE_SOURCE				= "image_scource";
	public static final String	BUNDLE_ARGS_IMAGE_VIEW_INDEX			= "image_view_index";
	
	// URLs
	String URL_REGISTER_FOR_PUSH = "https://portal.example/iphonerep/versioncheck/AndroidPushUpdate.aspx";
	/**
	 * The value ends in "?", so query parameters are appended directly, e.g. URL_GET_ACCOUNT_DATA
	 * + "a=1" with no extra separator.
	 */
	String URL_GET_ACCOUNT_DATA = "https://portal.example/login/NetApp/GetAccountData.aspx?";

	public static final String	INTERCOM_TAPP_ID					= "58585";


	public static final String	DEFAULT_PERSONDATA_PERSONID				= "117-04452";			// standard person data


	/**
	 * Broadcast action names; an intent filter or action comparison matches only if the text is
	 * identical.
	 */
	public static final String	C2DM_RECEIVE_INTENT						= "com.google.android.c2dm.intent.RECEIVE";
	public static final String	C2DM_REGISTRATION_INTENT				= "com.google.android.c2dm.intent.REGISTRATION";

	// Broadcast Intents
	public static final String	INPUT_BROADCAST_INTENT					= "com.Renrivo.android.slitte.broadcast_input_intent";

	// Preferences
	public static final String	PREFERENCES_TKWY_NAME					= "tkwy_name";
	/**
	 * Preference keys: a stored value is found again only under the exact same string, so changing
	 * a key's text strands values already saved on installed devices. Renaming only the Java field
	 * is harmless.
	 */
	public static final String	PREFERENCES_TKWY_OPTIONS				= "tkwy_options";

	public static final String	PREFERENCES_USERNAME					= "user_name";
	public static final String	PREFERENCES_PASSWORD					= "password";

	public static final String	PREFERENCES_PERSONID					= "person_id";
	public static final String	PREFERENCES_TABLENUMBER					= "tablenumber";
	/**
	 * Companion to the table number key, so the saved number and its time are read and written as
	 * a pair.
	 */
	public static final String	PREFERENCES_TABLENUMBER_TIMESTAMP		= "tablenumbertimestamp";
	public static final String	PREFERENCES_FIRST_NEWS					= "first_news";
	public static final String	PREFERENCES_FIRST_ORDER					= "first_order";
	public static final String	PREFERENCES_FIRST_START					= "first_start";										// has the user started the app for the first time

	public static final String	PREFERENCES_FAVORITES					= "favorites";
	public static final String	PREFERENCES_FAVORITES_COUNT				= "favoritesCount";
	/**
	 * A plain count, unlike the key strings around it; the favorites count stored under
	 * PREFERENCES_FAVORITES_COUNT is a separate value.
	 */
	public static final int		PREFERENCES_FAVORITES_MAX_COUNT			= 20;

	/**
	 * One version key per stored data kind plus a global one, so each kind can be tracked
	 * separately.
	 */
	public static final String	PREFERENCES_DB_VERSION_ALBUMS			= "dbversion_albums";
	public static final String	PREFERENCES_DB_VERSION_ARTICLES			= "dbversion_articles";
	public static final String	PREFERENCES_DB_VERSION_TICKER			= "dbversion_ticker";
	public static final String	PREFERENCES_DB_VERSION_GLOBAL			= "dbversion_global";

	/**
	 * From here on most keys repeat their own field name as the string, while the earlier ones use
	 * short lowercase text; both styles are in use, and existing strings must stay as they are.
	 */
	public static final String	PREFERENCES_FIRST_TICKER_LOAD			= "PREFERENCES_FIRST_TICKER_LOAD";

	public static final String PREFERENCES_NOTIFICATION_MESSAGES = "PREFERENCES_NOTIFICATION_MESSAGES";
	
	// Push settings
	public static final String PREFERENCES_PUSH_CAT = "PREFERENCES_PUSH_CAT";
	public static final String PREFERENCES_PUSH_SETTINGS_EVENTS = "PREFERENCES_PUSH_SETTINGS_EVENTS";
	public static final String PREFERENCES_PUSH_SETTINGS_EVENTS_SOUND = "PREFERENCES_PUSH_SETTINGS_EVENTS_SOUND";
	public static final String PREFERENCES_PUSH_SETTINGS_EVENTS_VIBRATE = "PREFERENCES_PUSH_SETTINGS_EVENTS_VIBRATE";
	public static final String PREFERENCES_PUSH_SETTINGS_INTERCOM = "PREFERENCES_PUSH_SETTINGS_INTERCOM";
	public static final String PREFERENCES_PUSH_SETTINGS_INTERCOM_SOUND = "PREFERENCES_PUSH_SETTINGS_INTERCOM_SOUND";
	public static final String PREFERENCES_PUSH_SETTINGS_INTERCOM_TEXT2SPEECH = "PREFERENCES_PUSH_SETTINGS_INTERCOM_TEXT2SPEECH";
	public static final String PREFERENCES_PUSH_SETTINGS_INTERCOM_VIBRATE = "PREFERENCES_PUSH_SETTINGS_INTERCOM_VIBRATE";
	public static final String PREFERENCES_PUSH_SETTINGS_NEWS = "PREFERENCES_PUSH_SETTINGS_NEWS";
	public static final String PREFERENCES_PUSH_SETTINGS_NEWS_SOUND = "PREFERENCES_PUSH_SETTINGS_NEWS_SOUND";
	public static final String PREFERENCES_PUSH_SETTINGS_NEWS_VIBRATE = "PREFERENCES_PUSH_SETTINGS_NEWS_VIBRATE";
	public static final String PREFERENCES_PUSH_SETTINGS_ORDER = "PREFERENCES_PUSH_SETTINGS_ORDER";
	public static final String PREFERENCES_PUSH_SETTINGS_ORDER_SOUND = "PREFERENCES_PUSH_SETTINGS_ORDER_SOUND";
	public static final String PREFERENCES_PUSH_SETTINGS_ORDER_VIBRATE = "PREFERENCES_PUSH_SETTINGS_ORDER_VIBRATE";
	
	public static final String	PREFERENCES_USERADDRESSES = "PREFERENCES_USERADDRESSES";
	
	public static final String	PREFERENCES_LAST_CHECKIN_DIALOG_SHOW = "PREFERENCES_LAST_CHECKIN_DIALOG_SHOW";
	public static final String	PREFERENCES_LAST_CHECKIN_TIMESTAMP = "PREFERENCES_LAST_CHECKIN_TIMESTAMP";
	
	public static final String PREFERENCES_BACKGROUND_PICTURE_TIMESTAMP = "background_picture_timestamp";
	public static final String PREFERENCES_BACKGROUND_PICTURE_BRANDING_TIMESTAMP = "PREFERENCES_BACKGROUND_PICTURE_BRANDING_TIMESTAMP";
	public static final String PREFERENCES_SPLASHSCREEN_PICTURE_TIMESTAMP = "splashscreen_picture_timestamp";
	public static final String PREFERENCES_SPLASHSCREEN_PICTURE_BRANDING_TIMESTAMP = "PREFERENCES_SPLASHSCREEN_PICTURE_BRANDING_TIMESTAMP";
	
	public static final String PREF_APP_ICON_CREATED = "PREF_APP_ICON_CREATED";
	public static final String PREF_ARTICLES_TAPPIMAGE_TIMESTAMP = "PREF_ARTICLES_TAPPIMAGE_TIMESTAMP";
	public static final String PREF_APP_START_COUNT = "PREF_APP_START_COUNT";
	
	public static final String PREF_TAPP_TIMESTAMP = "PREF_TAPP_TIMESTAMP";
	
	public static final String PREF_SETTINGS = "PREF_SETTINGS";
	public static final String PREF_WEBVIEW_DEBUGGING = "PREF_WEBVIEW_DEBUGGING";
	
	public static final String PREF_TICKER_IMAGE_ANIMATION = "PREF_TICKER_IMAGE_ANIMATION";
	public static final String PREF_TICKER_IMAGE_ANIMATION_ENABLED = "PREF_TICKER_IMAGE_ANIMATION_ENABLED";

	public static final String PREF_SETTINGS_JSON = "PREF_SETTINGS_JSON";
	
	public static final String PREF_DB_ARTICLE_RESET = "PREF_DB_ARTICLE_RESET";
	public static final String PREF_DB_BANNER_RESET = "PREF_DB_BANNER_RESET";
	
	public static final String PREF_APP_START_SOUND_ENABLED = "PREF_APP_START_SOUND_ENABLED";

	public static final String PREF_ENABLE_BLUETOOTH = "PREF_ENABLE_BLUETOOTH";
	
	/**
	 * Key lookup is case sensitive, so the mixed-case "PersonID" ending must be kept exactly as
	 * written.
	 */
	public static final String PREF_PROMODUS_STAFF_PERSONID = "PREF_PROMODUS_STAFF_PersonID";
	public static final String PREF_PROMODUS_STAFF_FBID = "PREF_PROMODUS_STAFF_FBID";
	public static final String PREF_PROMODUS_STAFF_FBNAME = "PREF_PROMODUS_STAFF_FBNAME";
	public static final String PREF_PROMODUS_STAFF_RESTART = "PREF_PROMODUS_STAFF_RESTART";
	
	public static final String PREF_TESTPUSH_LAST_VERSION = "PREF_TESTPUSH_LAST_VERSION";
	
	public static final String PREF_SETTINGS_INTERNAL_NAVIGATION_MODE = "PREF_SETTINGS_INTERNAL_NAVIGATION_MODE";
	
	public static final String PREF_ACCOUNT_TAPP_WAS_VISIBLE = "PREF_ACCOUNT_TAPP_WAS_VISIBLE";
	
	public static final String PREF_PAY_METHOD = "PREF_PAY_METHOD";
	
	public static final String PREF_PLAY_FIRST_START_AUDIO = "PREF_PLAY_FIRST_START_AUDIO";
	public static final String PREF_AUDIO_PLAY_ON_START = "PREF_AUDIO_PLAY_ON_START";
	public static final String PREF_AUDIO_ONLY_ON_WIFI = "PREF_AUDIO_ONLY_ON_WIFI";
	public static final String PREF_AUDIO_PLAY_IN_BACKGROUND = "PREF_AUDIO_PLAY_IN_BACKGROUND";
	
	public static final String PREF_DEBUG_TEST_SERVICE = "PREF_DEBUG_TEST_SERVICE";
	public static final String PREF_KILLED_APP_TEST = "PREF_KILLED_APP_TEST";
	
	public static final String PREF_BEACON_TIMESTAMP = "PREF_BEACON_TIMESTAMP";
	
	// Order address
	
	public static final String PREF_ORDER_ADDRESS = "PREF_ORDER_ADDRESS";
	public static final String PREF_ORDER_NOSUFFICIENT = "PREF_ORDER_NOSUFFICIENT";
	
	// Cover preferences
	
	public static final String PREFERENCES_COVER_WIDTH = "cover_width";
	public static final String PREFERENCES_COVER_HEIGHT = "cover_height";
	public static final String PREFERENCES_COVER_Y_OFFSET = "cover_y_offset";
	
	public static final String PREF_LAST_SELECTED_TAPP = "PREF_LAST_SELECTED_TAPP";
	public static final String PREF_ALBUM_SORT_TYPE = "PREF_ALBUM_SORT_TYPE";
	
	public static final String PREF_LOCATION_LONG = "PREF_LOCATION_LONG"; // um letzten standort-längengrad nach app-neustart zu bekommen
	public static final String PREF_LOCATION_LAT = "PREF_LOCATION_LAT";   // um letzten standort-breitengrad nach app-neustart zu bekommen
	
	public static final String PREF_PLAYBACK_BUTTON_VISIBLE = "PREF_PLAYBACK_BUTTON_VISIBLE";
	
	public static final String PREF_PLAYBACK_CONTROL_STREAMURL = "PREF_PLAYBACK_CONTROL_STREAMURL";
	
	public static final String PREF_NTP_SERVERDIFF = "PREF_NTP_SERVERDIFF";
	
	// Optionen
	public static final String PREF_SERVER_FORCE_SHOW_UPDATE = "PREF_SERVER_FORCE_SHOW_UPDATE";
	public static final String PREF_SERVER_APKVERSION = "PREF_SERVER_APKVERSION";
	
	// Kiosk mode integration
	public static final String	PREFERENCES_NET_PAYMENT_ACTIVATED				= "net_payment_activated";
	public static final String	PREFERENCES_NET_PAYMENT_ACTIVATED_FOR_KIOSK_MODE= "net_payment_activated_for_kiosk_mode";
	
	
	// Action bar
	public static final String PREF_ACTIONBAR_LOGO_IMAGE_DATA = "PREF_ACTIONBAR_LOGO_IMAGE_DATA";
	
	// Slide-out Menu
	public static final String PREF_KEY_SLIDING_MENU_BOUNCER = "PREF_KEY_SLIDING_MENU_BOUNCER";

	
	// C2DM
	public static final String					C2DM_GOOGLE_ACCOUNT_ID					= "YOUR_C2DM_SENDER_ID";									// USER ID OF GOOGLE SENDING ACCOUNT
	public static final int						SPLASHSCREEN_SCALE_DURATION				= 2000;
	// TKWY
	public static final String					ORDER_COMMENT_FILENAME					= "orderComments.txt";
	public static final String					ORDER_TKWY_CITY							= "Musterstadt";
	public static final String					ORDER_TKWY_PLZ							= "12345";
	public static final String					TKWY_OPEN_BOOKINGS_TAB					= "Tapps4451";

	/**
	 * Each constant's ordinal() is its position: Unknown is 0, Preferences 1, NoConnection 3.
	 * Inserting or reordering constants shifts every later ordinal, which changes any value
	 * derived from positions.
	 */
	public static enum eRequestCodes
	{
		Unknown,
		Preferences, Facebook,
		/**
		 * One no-connection code per network operation, so the handler that receives it can tell
		 * which operation failed and retry or report that one.
		 */
		NoConnection, NoConnectionCallService, NoConnectionFacebook, NoConnectionFacebookLogin, NoConnectionGetSlitteDataAll, NoConnectionGetSlitteDataTabs, NoConnectionGetSlitteDataPushRegistration, NoConnectionGetSlitteDataTicker, NoConnectionGetSlitteDataEvents, NoConnectionSend, NoConnectionSendOrder, NoConnectionVersionCheck, NoConnectionGetUnpaidArticles, NoConnectionSetArticlePayment, NoConnectionGetActiveCards, NoConnectionTKWYAddPickUpTimes, NoConnectionTKWYCancelOrder, NoConnectionTKWYGetPlaces, NoConnectionTKWYSetDeliveryAddress, NoConnectionTKWYCancelOrderFromTicker, NoConnectionGetLinkedAccounts, NoConnectionLinkAccountWithFacebook, NoConnectionUseVoucher, NoConnectionGetETickets,
		Scanner,
		SendOrder,
		CallService,
		TobitNetLogin,
		OkDialog, PushMessage, PushRegistration,
		/**
		 * Placed last, so its ordinal equals the number of constants before it; with the 34
		 * constants above it, that is 34.
		 */
		MaxValue
	};

	/**
	 * None sits at the end, after the real data kinds, as the value that names no data.
	 */
	public static enum eDataTypes
	{
		All, Tabs, Ticker, PushRegistration,
		Album, Articles,
		Settings,
		User,
		None
	};
	
	/**
	 * The states run in load order; the trailing comma after Loaded is legal Java and adds no
	 * constant.
	 */
	public static enum eLoadingTypes
	{
		Unloaded,
		Loading,
		Loaded,
	};

	public static enum eTKWYOrderTypes
	{
		Pickup,
		Service,
		Delivery
	};

	public static enum eUserModes
	{
		User,
		Admin
	}
	
	/**
	 * If a choice is stored by name(), renaming a constant makes valueOf throw
	 * IllegalArgumentException for text saved under the old name.
	 */
	public static enum PayMethod
	{
		DEBIT,
		PAYPAL
	}

	
	/**
	 * Three connection states; FAILED is a separate state, not the same as DISCONNECTED.
	 */
	public static enum ePlayServiceStatus {
		DISCONNECTED,
		CONNECTED,
		FAILED
	}

}

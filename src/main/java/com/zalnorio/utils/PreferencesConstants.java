/*
 * Holds shared constants: string names used as keys, plus small integer codes grouped by purpose,
 * with no behaviour of its own. Each integer group uses distinct values starting at 0, so a stored
 * or passed integer can be compared against them directly. Any string here that is used as a key
 * names the stored value; changing the string, not the field name, decides what is read and
 * written.
 */
package com.zalnorio.utils;

/**
 * Turns off all warnings for this class.
 */
@SuppressWarnings("ALL")
public class PreferencesConstants {

    /**
     * Named separately from the per-value keys below; if it names the store, changing it makes
     * readers open a different store and find none of the earlier values.
     */
    public static final String PREFRENCES_NAME = "dm_preferences";

    public static final String IS_PREMIUM_PREFS_NAME = "is_premium";
    /**
     * The value repeats the field name exactly, so the stored name is this literal text; renaming
     * the field alone leaves stored data reachable.
     */
    public static final String SHOW_ADDS_PREFS_NAME = "SHOW_ADDS_PREFS_NAME";
    public static final String SESSION_COUNT_PREFS_NAME = "SESSION_COUNT_PREFS_NAME";
    public static final String DOWNLOADS_COUNT_PREFS_NAME = "DOWNLOADS_COUNT_PREFS_NAME";
    public static final String LAUNCH_TIMES_PREFS_NAME = "launch_times_prefs_name";
    public static final String CANCEL_PURCHASE_COUNT = "cancel_purchase_count";
    public static final String SUBSCRIPTION_NAME_PREFS_NAME = "subscription_name_prefs_name";
    public static final String NO_THANKS_FOR_PREMIUM_PREFS_NAME = "no_thanks_for_premium_prefs_name";
    public static final String PRODUCT_NAME_PREFS_NAME = "product_name";
    public static final String PRODUCT_PRICE_PREFS_NAME = "product_price";
    public static final String PRODUCT_DESCRIPTION_PREFS_NAME = "product_description";
    public static final String PRODUCT_DISCOUNT_PRICE_PREFS_NAME = "product_discount_price";

    public static final String AUDIOPLAYER_REPEAT_MODE_PREFRENCES_NAME = "audioplayer_repeat_mode_prefrences_name";
    public static final String AUDIOPLAYER_SHUFFLE_MODE_PREFRENCES_NAME = "shuffle_mode_prefrences_name";
    public static final String YOUTUBE_REMAIND_PREFS_NAME = "youtube_remaind";
    public static final String GOOGLE_ANALYTICS_USERID = "google_analytics_userid";

    /**
     * Three distinct repeat codes, 0 to 2; a value outside this range matches none of them.
     */
    public static final int AUDIOPLAYER_REPEAT_MODE_NOREPEAT = 0;
    public static final int AUDIOPLAYER_REPEAT_MODE_REPEAT = 1;
    public static final int AUDIOPLAYER_REPEAT_MODE_REPEAT_ONE = 2;

    /**
     * The stored name is this literal string, not the field name, so it must stay unchanged to
     * keep reading counts that are already saved.
     */
    public static final String NUMBER_OF_LAUNCHES = "number_of_lunches";
    public static final String DOWNLOADS_NATIVE_ADS_INTERVAL = "downloads_native_ads_interval";
    public static final String ADS_FREE_DOWNLOADS_CURRENT = "ads_free_current";

    /**
     * Holds a key name, not an address; the literal address is kept separately in ADS_URL.
     */
    public static final String LOAD_ADS_URL = "load_ads_url";
    public static final String REQUEST_DESKTOP_SITE = "request_desktop_site";
    public static final String REQUEST_PHONE_SITE = "request_phone_site";
    /**
     * Key string paired with an integer version; the key names where a version is kept, while the
     * int beside it is the fixed version in this code.
     */
    public static final String JS_PLAYER_HELPER = "js_player_helper_version";
    /**
     * Both helper version constants are 0, so a saved version compared against them only differs
     * once a positive version has been stored.
     */
    public static final int JS_PLAYER_HELPER_VERSION = 0;
    public static final String JS_TUBES_HELPER = "js_player_tubes_version";
    public static final int JS_TUBES_HELPER_VERSION = 0;
    /**
     * Base address of the host of the player helper scripts, e.g. "https://m.scripthost.example".
     */
    public static final String JS_HELPER_HOST_URL = "js_helper_host_url";
    /**
     * Base address of the WunderGround API, e.g. "https://api.wunderground.com".
     */
    public static final String WUNDERGROUND_API_URL = "wunderground_api_url";

    public static final String SECRETE_QUESTION_PREFERENCES_NAME = "secerete_question";
    public static final String SECRETE_ANSWER_PREFERENCES_NAME = "secerete_answer";

    public static final String LAST_UPGRADE_CHOICES_MODE = "last_upgrade_choices_mode";
    public static final String UPGRADE_CHOICES_MODE = "upgrade_choices_mode";
    public static final String SUBSCRIPTION_TRANSACTION_ID = "subscription_transaction_id";

    /**
     * Storage options form the contiguous range 0 to 2, so each can also serve as a position in a
     * three-item list of choices.
     */
    public static final int INTERNAL_PHONE_STORAGE_OPTION = 0;
    public static final int PRIMARY_SDCARD_STORAGE_OPTION = 1;
    public static final int SECONDARY_SDCARD_STORAGE_OPTION = 2;

    public static final String SECURITY_MODE_PREFRENCES_NAME = "security_mode";
    public static final String STORAGE_OPTION_PREFRENCES_NAME = "storage_option";
    public static final String SIMULTANEOUS_DOWNLOADS_PREFRENCES_NAME = "simultaneousDownloads";
    public static final String VIBRATE_PREFRENCES_NAME = "vibrate";
    public static final String NOTIFICATIONS_PREFRENCES_NAME = "notifications";
    public static final String PRIVATE_MODE_PREFRENCES_NAME = "privateMode";
    public static final String LARGE_FILES_ON_WIFI_PREFRENCES_NAME = "largeFilesOnWifi";
    public static final String PASSCODE_LOCK_PREFRENCES_NAME = "passcodeLock";
    public static final String PASSCODE_LOCK_VALUE_PREFRENCES_NAME = "passcodeLockValue";

    public static final String PROTECTED_PASSCODE_LOCK_PREFRENCES_NAME = "protectedFolderPasscodeLock";
    public static final String PROTECTED_PASSCODE_LOCK_VALUE_PREFRENCES_NAME = "protectedFolderPasscodeLockValue";
    public static final String SAVE_LAST_VISITED_DOMAIN_PREFRENCES_NAME = "saveLastVisitedDomaines";
    public static final String PORTRAIT_LOCK_PREFRENCES_NAME = "portrait_lock";

    public static final String FIRST_DOWNLOAD = "FIRST_DOWNLOAD";
    public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";

    /**
     * A full address literal, unlike the surrounding key names.
     */
    public static final String ADS_URL = "http://ads.example/dpb";

    public static final String CLEANER_APP_PACKAGENAME = "com.liquidum.thecleaner";
    public static final String CASTBOX_APP_PACKAGENAME = "com.liquidum.castbox";
    public static final String VPN_APP_PACKAGENAME = "com.liquidum.rocketvpn";
    public static final String APPLOCK_APP_PACKAGENAME = "com.liquidum.hexlock";

    /**
     * A plain integer limit of 10, not a key; code that enforces it decides whether the tenth tab
     * is the last allowed.
     */
    public static final int TABS_TOTAL_LIMIT = 10;

    /**
     * The stored name differs from the field name; anything already saved lives under the string
     * value, so that string must stay unchanged.
     */
    public static final String SHOW_BUY_PREMIUM_DIALOG = "show_sliding_banner";
    public static final String RATING_DIALOG_FLAG = "rating_dialog_flag";
    public static final String RATING_DIALOG_INTERVAL = "rating_dialog_interval";
    public static final String SHOW_DIALOG_INTERVAL_DURATION = "show_sliding_banner_or_dialog_interval_duration";

    /**
     * Two-state download flag: 0 before any file is downloaded, 1 after.
     */
    public static final int NO_FILES_DOWNLOADED_YET = 0;
    public static final int FILES_HAVE_BEEN_DOWNLOADED = 1;

    /* inetrstitials ads interval constant*/
    public static final String VIDEOPLAYER_INTERSTITIALS_COUNTER = "videoplayer_interstitial_counter";

    /**
     * Given in minutes; 30 minutes converts to 30 * 60 * 1000 = 1,800,000 milliseconds for APIs
     * that take milliseconds.
     */
    public static final int HOMEPAGE_INTERVAL_MINUTES = 30;

    public static final String SEARCH_ENGINE_NAME = "search_engine_name";

}

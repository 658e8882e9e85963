/*
 * Names remotely configured values and reads them from a tag manager Container supplied by
 * ContainerSingleton. Callers pass one of the key constants to a typed getter. Each getter fetches
 * the current container and asks it for a boolean, number or string under that key. The Boolean,
 * Integer and String getters also write the key and value to the Android log under TAG before
 * returning. Nothing is cached here, so every call reflects whatever container ContainerSingleton
 * returns at that moment.
 */
package com.zalnorio.utils;

import android.util.Log;

import com.google.android.gms.tagmanager.Container;

public class GTMUtils {

    //Cleaner notification
    public static final String CLEANER_NOTIFICATION_PACKAGE_NAME = "Cleaner_Notification_Package_Name";

    /**
     * Most features below have a plain isActive key and a separate isActive_Premium key. These are
     * distinct container entries, so the caller decides which one to read, and changing one in the
     * container never changes the other.
     */
    public static final String CLEANER_NOTIFICATION_ISACTIVE_PREMIUM = "Cleaner_Notification_isActive_Premium";
    public static final String CLEANER_NOTIFICATION_INSTALLTEXT = "Cleaner_Notification_InstallText";
    public static final String CLEANER_NOTIFICATION_CANCELTEXT = "Cleaner_Notification_CancelText";

    /**
     * The string values, not the constant names, are what the container is asked for, so they must
     * match the container's keys exactly, case included. Renaming a constant is harmless; editing
     * its string changes which value is read.
     */
    public static final String CLEANER_NOTIFICATION_ISACTIVE = "Cleaner_Notification_isActive";
    public static final String CLEANER_NOTIFICATION_TEXT = "Cleaner_Notification_Text";
    /**
     * Nothing in this class ties a key to a type. The getter the caller picks decides whether the
     * entry is read as a boolean, a number or a string.
     */
    public static final String CLEANER_NOTIFICATION_SUCCESSFUL_DOWNLOADS = "Cleaner_Notification_Successful_Downloads";

    public static final String BATTERY_NOTIFICATION_ISACTIVE_PREMIUM = "Battery_Notification_isActive_Premium";
    public static final String BATTERY_NOTIFICATION_INSTALLTEXT = "Battery_Notification_InstallText";
    public static final String BATTERY_NOTIFICATION_CANCELTEXT = "Battery_Notification_CancelText";

    //battery notification
    public static final String BATTERY_NOTIFICATION_PACKAGE_NAME = "Battery_Notification_Package_Name";
    /**
     * These battery keys follow the same naming pattern as the cleaner group above. Declaration
     * order has no effect; only the string values matter.
     */
    public static final String BATTERY_NOTIFICATION_ISACTIVE = "Battery_Notification_isActive";
    public static final String BATTERY_NOTIFICATION_LEVEL = "Battery_Notification_Level";
    /**
     * A key whose value is text is read with getStringValueFromKey, and existValueForKey can test
     * beforehand whether that text is non-empty.
     */
    public static final String BATTERY_NOTIFICATION_TEXT = "Battery_Notification_Text";

    //DownloadsNativeAds
    public static final String DOWNLOADSNATIVEADS_ISACTIVE_PREMIUM = "DownloadsNativeAds_isActive_Premium";
    public static final String DOWNLOADSNATIVEADS_ISACTIVE = "DownloadsNativeAds_isActive";
    /**
     * Position and refresh keys read through getIntValueFromKey lose any fraction, because the
     * container hands numbers back as doubles. For example, 2.5 comes back as 2.
     */
    public static final String DOWNLOADSNATIVEADS_REPEAT_POSITION = "DownloadsNativeAds_repeatPosition";
    public static final String DOWNLOADSNATIVEADS_MINUTES_TO_REFRESH = "DownloadsNativeAds_minutesToRefresh";
    public static final String DOWNLOADSNATIVEADS_FIXED_POSITIONS = "DownloadsNativeAds_fixedPositions";

    //TabsNativeAds
    public static final String TABSNATIVEADS_ISACTIVE_PREMIUM = "TabsNativeAds_isActive_Premium";
    /**
     * Same three-part layout as the downloads ad keys, minus the refresh interval, so no refresh
     * value can be read for this placement.
     */
    public static final String TABSNATIVEADS_ISACTIVE = "TabsNativeAds_isActive";
    public static final String TABSNATIVEADS_REPEAT_POSITION = "TabsNativeAds_repeatPosition";
    public static final String TABSNATIVEADS_FIXED_POSITIONS = "TabsNativeAds_fixedPositions";

    //VideoFeedNativeAds
    public static final String VIDEOFEED_NATIVEADS_ISACTIVE_PREMIUM = "VideoFeed_NativeAds_isActive_Premium";
    public static final String VIDEOFEED_NATIVEADS_ISACTIVE = "VideoFeed_NativeAds_isActive";
    public static final String VIDEOFEED_NATIVEADS_REPEAT_POSITION = "VideoFeed_NativeAds_repeatPosition";
    public static final String VIDEOFEED_NATIVEADS_FIXED_POSITIONS = "VideoFeed_NativeAds_fixedPositions";

    //OpenVideoInterstitials
    public static final String OPENVIDEOINTERSTITIAL_ISACTIVE_PREMIUM = "OpenVideoInterstitial_isActive_Premium";
    public static final String OPENVIDEOINTERSTITIAL_ISACTIVE = "OpenVideoInterstitial_isActive";
    /**
     * Counter keys are returned unchecked. Zero or negative numbers reach the caller exactly as
     * the container holds them.
     */
    public static final String OPENVIDEOINTERSTITIAL_COUNTER = "OpenVideoInterstitial_Counter";

    /**
     * Some features, like this one, have only an isActive key with no premium twin, so there is no
     * separate premium entry to read.
     */
    public static final String TALROLIX_ISACTIVE = "Talrolix_isActive";

    //DownloadFileInterstitial
    public static final String DOWNLOADFILEINTERSTITIAL_ISACTIVE_PREMIUM = "DownloadFileInterstitial_isActive_Premium";
    public static final String DOWNLOADFILEINTERSTITIAL_ISACTIVE = "DownloadFileInterstitial_isActive";
    public static final String DOWNLOADFILEINTERSTITIAL_COUNTER = "DownloadFileInterstitial_Counter";

    //Rating AppLaunch
    public static final String RATING_APPLAUNCH_ISACTIVE_PREMIUM = "Rating_AppLaunch_isActive_Premium";
    /**
     * Timer, interval and counter keys carry no unit or range check in this class. Whatever number
     * the container holds is what the caller gets, truncated if read as an int.
     */
    public static final String RATING_APPLAUNCH_TIMER = "Rating_AppLaunch_Timer";
    public static final String RATING_APPLAUNCH_ISACTIVE = "Rating_AppLaunch_isActive";

    //Interstitial AppLaunch
    public static final String INTERSTITIAL_APPLAUNCH_ISACTIVE_PREMIUM = "Interstitial_AppLaunch_isActive_Premium";
    public static final String INTERSTITIAL_APPLAUNCH_ISACTIVE = "Interstitial_AppLaunch_isActive";
    public static final String INTERSTITIAL_APPLAUNCH_INTERVAL_NEWSESSION = "Interstitial_AppLaunch_Interval_NewSession";

    //TabsBanner
    public static final String TABSBANNER_ISACTIVE_PREMIUM = "TabsBanner_isActive_Premium";
    public static final String TABSBANNER_ISACTIVE = "TabsBanner_isActive";

    //FilesBanner
    public static final String FILESBANNER_ISACTIVE_PREMIUM = "FilesBanner_isActive_Premium";

    public static final String FILESBANNER_ISACTIVE = "FilesBanner_isActive";

    //BrowserBanner
    public static final String BROWSERBANNER_ISACTIVE_PREMIUM = "BrowserBanner_isActive_Premium";
    public static final String BROWSERBANNER_ISACTIVE = "BrowserBanner_isActive";

    /**
     * These button keys likewise have no premium variant.
     */
    public static final String IAP_DOWNLOADSBUTTON_ISACTIVE = "IAP_DownloadsButton_isActive";
    public static final String IAP_FILESBUTTON_ISACTIVE = "IAP_FilesButton_isActive";
    public static final String IAP_SETTINGSBUTTON_ISACTIVE = "IAP_SettingsButton_isActive";

    //Exit Dialog
    public static final String EXITDIALOG_APP_ISACTIVE_PREMIUM = "ExitDialog_App_isActive_Premium";
    /**
     * Each exit dialog label is its own entry, so title, description, install and cancel texts can
     * be changed in the container independently.
     */
    public static final String EXITDIALOG_APP_TITLE = "ExitDialog_App_Title";
    public static final String EXITDIALOG_DESCRIPTION = "ExitDialog_Description";
    public static final String EXITDIALOG_INSTALL = "ExitDialog_Install";
    public static final String EXITDIALOG_APP_ISACTIVE = "ExitDialog_App_isActive";
    public static final String EXITDIALOG_CANCEL = "ExitDialog_Cancel";

    //Exit Cleaner
    public static final String EXITDIALOG_CLEANER_ISACTIVE_PREMIUM = "ExitDialog_Cleaner_isActive_Premium";
    /**
     * The cleaner exit dialog repeats that set under its own prefix. In the group above,
     * EXITDIALOG_DESCRIPTION, EXITDIALOG_INSTALL and EXITDIALOG_CANCEL have no App segment in
     * their strings while the title and isActive keys do. Copy these strings exactly rather than
     * rebuilding them from a pattern.
     */
    public static final String EXITDIALOG_CLEANER_TITLE = "ExitDialog_Cleaner_Title";
    public static final String EXITDIALOG_CLEANER_DESCRIPTION = "ExitDialog_Cleaner_Description";
    public static final String EXITDIALOG_CLEANER_INSTALL = "ExitDialog_Cleaner_Install";
    public static final String EXITDIALOG_CLEANER_CANCEL = "ExitDialog_Cleaner_Cancel";
    public static final String EXITDIALOG_CLEANER_ISACTIVE = "ExitDialog_Cleaner_isActive";

    public static final String SPLASHSCREEN_ISACTIVE_PREMIUM = "SplashScreen_isActive_Premium";
    /**
     * Splash and homepage timers are numeric entries; see getIntValueFromKey and
     * getDoubleValueFromKey for how fractions are handled.
     */
    public static final String SPLASHSCREEN_TIMER = "SplashScreen_Timer";
    public static final String SPLASHSCREEN_ISACTIVE = "SplashScreen_isActive";

    public static final String HOMEPAGE_ISACTIVE_PREMIUM = "Homepage_isActive_Premium";
    public static final String HOMEPAGE_TIMER = "Homepage_Timer";
    public static final String HOMEPAGE_ISACTIVE = "Homepage_isActive";

    //Search Engine
    public static final String MIRMAY_SEARCHENGINE_ISACTIVE = "Mirmay_SearchEngine_isActive";

    public static final String HOMEPAGE_INSTALLEDAPPS = "Homepage_InstalledApps";

    public static final String IAP_BROWSERBUTTON_ISACTIVE = "IAP_BrowserButton_isActive";

    public static final String DOWNLOADS_THUMBNAILS_ISACTIVE_PREMIUM = "DownloadsThumbnails_isActive_Premium";
    public static final String DOWNLOADS_THUMBNAILS_ISACTIVE = "DownloadsThumbnails_isActive";

    public static final String HEXLOCK_PASSCODEPROMO_ISACTIVE_PREMIUM = "HexLock_PasscodePromo_isActive_Premium";
    public static final String HEXLOCK_PASSCODEPROMO_ISACTIVE = "HexLock_PasscodePromo_isActive";

    public static final String HEXLOCK_SETTINGSPROMO_ISACTIVE_PREMIUM = "HexLock_SettingsPromo_isActive_Premium";
    public static final String HEXLOCK_SETTINGSPROMO_ISACTIVE = "HexLock_SettingsPromo_isActive";

    public static final String CASTBOX_CASTINGVIDEOPROMO_ISACTIVE_PREMIUM = "Castbox_CastingVideoPromo_isActive_Premium";
    public static final String CASTBOX_CASTINGVIDEOPROMO_ISACTIVE = "Castbox_CastingVideoPromo_isActive";

    public static final String CASTBOX_CASTINGAUDIOPROMO_ISACTIVE_PREMIUM = "Castbox_CastingAudioPromo_isActive_Premium";
    public static final String CASTBOX_CASTINGAUDIOPROMO_ISACTIVE = "Castbox_CastingAudioPromo_isActive";

    public static final String CASTBOX_CASTINGIMAGEPROMO_ISACTIVE_PREMIUM = "Castbox_CastingImagePromo_isActive_Premium";
    public static final String CASTBOX_CASTINGIMAGEPROMO_ISACTIVE = "Castbox_CastingImagePromo_isActive";

    public static final String CASTBOX_VIDEOPLAYERPROMO_ISACTIVE_PREMIUM = "Castbox_VideoPlayerPromo_isActive_Premium";
    public static final String CASTBOX_VIDEOPLAYERPROMO_ISACTIVE = "Castbox_VideoPlayerPromo_isActive";

    public static final String CASTBOX_AUDIOPLAYERPROMO_ISACTIVE_PREMIUM = "Castbox_AudioPlayerPromo_isActive_Premium";
    public static final String CASTBOX_AUDIOPLAYERPROMO_ISACTIVE = "Castbox_AudioPlayerPromo_isActive";

    public static final String CASTBOX_IMAGEVIEWERPROMO_ISACTIVE_PREMIUM = "Castbox_ImageViewerPromo_isActive_Premium";
    public static final String CASTBOX_IMAGEVIEWERPROMO_ISACTIVE = "Castbox_ImageViewerPromo_isActive";

    public static final String FILLR_ISACTIVE_PREMIUM = "Fillr_isActive_Premium";
    public static final String FILLR_ISACTIVE = "Fillr_isActive";

    public static final String TWINE_ISACTIVE = "Twine_isActive";

    public static final String IAP_BROWSERBUTTON_ROCKETVPN_PROMO_ISACTIVE_PREMIUM = "IAP_BrowserButton_RocketVPN_Promo_isActive_Premium";
    public static final String IAP_BROWSERBUTTON_ROCKETVPN_PROMO_ISACTIVE = "IAP_BrowserButton_RocketVPN_Promo_isActive";
    /**
     * The ifAppInstalled keys add a third entry beside isActive and isActive_Premium for each
     * promo button. This class only names them; how the three combine is decided by the caller.
     */
    public static final String IAP_BROWSERBUTTON_ROCKETVPN_PROMO_ISACTIVE_IFAPPINSTALLED = "IAP_BrowserButton_RocketVPN_Promo_isActive_ifAppInstalled";

    public static final String IAP_BUTTON_ROCKETVPN_SETTINGSPROMO_ISACTIVE_PREMIUM = "IAP_Button_RocketVPN_SettingsPromo_isActive_Premium";
    public static final String IAP_BUTTON_ROCKETVPN_SETTINGSPROMO_ISACTIVE = "IAP_Button_RocketVPN_SettingsPromo_isActive";
    public static final String IAP_BUTTON_ROCKETVPN_SETTINGSPROMO_ISACTIVE_IFAPPINSTALLED = "IAP_Button_RocketVPN_SettingsPromo_isActive_ifAppInstalled";

    public static final String IAP_BUTTON_ROCKETVPN_DOWNLOADSPROMO_ISACTIVE_PREMIUM = "IAP_Button_RocketVPN_DownloadsPromo_isActive_Premium";
    public static final String IAP_BUTTON_ROCKETVPN_DOWNLOADSPROMO_ISACTIVE = "IAP_Button_RocketVPN_DownloadsPromo_isActive";
    public static final String IAP_BUTTON_ROCKETVPN_DOWNLOADSPROMO_ISACTIVE_IFAPPINSTALLED = "IAP_Button_RocketVPN_DownloadsPromo_isActive_ifAppInstalled";

    public static final String IAP_BUTTON_ROCKETVPN_FILESPROMO_ISACTIVE_PREMIUM = "IAP_Button_RocketVPN_FilesPromo_isActive_Premium";
    public static final String IAP_BUTTON_ROCKETVPN_FILESPROMO_ISACTIVE = "IAP_Button_RocketVPN_FilesPromo_isActive";
    public static final String IAP_BUTTON_ROCKETVPN_FILESPROMO_ISACTIVE_IFAPPINSTALLED = "IAP_Button_RocketVPN_FilesPromo_isActive_ifAppInstalled";

    //Lighting Deal
    public static final String COUNTDOWN_TEXT = "Lighting_Deal_Text";
    /**
     * The COUNTDOWN constants map to strings beginning with Lighting_Deal, so searching the
     * container for the Java name will not find them. COUNTDOWN_PRODUCTION_ID reads the
     * Lighting_Deal_ProductID entry.
     */
    public static final String COUNTDOWN_FREQUENCY_TIMER = "Lighting_Deal_Frequency_Timer";
    public static final String COUNTDOWN_PRODUCTION_ID = "Lighting_Deal_ProductID";
    public static final String COUNTDOWN_DURATION = "Lighting_Deal_Duration";
    public static final String COUNTDOWN_IS_ACTIVE = "Lighting_Deal_IsActive";

    //OneAudience
    public static final String ONEAUDIENCE_COUNTRIES = "OneAudience_Countries";

    public static final String CONTAINER_ID = "GTM-XXXXXX";

    /**
     * Log tag for the key and value lines written by the Boolean, Integer and String getters.
     */
    public static final String TAG = "GTMUtils";

    /**
     * Delegates on every call, so the getters see whichever container ContainerSingleton currently
     * returns. If that is null, each getter throws NullPointerException, so callers should only
     * read keys once a container is available.
     */
    public static Container getContainer(){
        return ContainerSingleton.getContainer();
    }

    /**
     * The container is queried twice, once to build the log message and once for the result. The
     * primitive boolean is autoboxed into the returned Boolean.
     */
    public static Boolean getBooleanValueFromKey(String key) {
        Log.i(TAG, "key:" + key + " value:" + getContainer().getBoolean(key));
        return getContainer().getBoolean(key);
    }

    /**
     * Tag manager numbers come back as doubles, and the int cast truncates toward zero: 4.9
     * becomes 4 and -1.5 becomes -1. Values outside int range clamp to Integer.MAX_VALUE or
     * Integer.MIN_VALUE under Java's narrowing rules.
     */
    public static Integer getIntValueFromKey(String key) {
        Log.i(TAG, "key:" + key + " value:" + (int) getContainer().getDouble(key));
        return (int) getContainer().getDouble(key);
    }

    /**
     * Logs the key's string, then reads it again from the container to return it.
     */
    public static String getStringValueFromKey(String key) {
        Log.i(TAG, "key:" + key + " value:" + getContainer().getString(key));
        return getContainer().getString(key);
    }
    /**
     * True only when the key's string value has at least one character. Only the string form is
     * examined, so callers still use the matching typed getter to read the value itself.
     */
    public static Boolean existValueForKey(String key) { return getContainer().getString(key).length() != 0; }

    /**
     * Unlike the int getter, this returns the double unchanged and writes no log line, so
     * fractional settings keep their precision.
     */
    public static  Double getDoubleValueFromKey(String key){
        return getContainer().getDouble(key);
    }

}

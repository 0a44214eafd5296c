package com.zendaren.livepartiture.Live;

/**
 * Billing keys and the unlock state. Any of the four products unlocks the app; unlocked is set by
 * NoAds from the billing answers and is not stored.
 */
public class PurchaseKeys {

    public static boolean unlocked = false;

    /** Licence key of the billing library; none is shipped here. */
    public static String licensePublicKey = "";

    // PRODUCT IDS
    public static String packageFull = "package_full";
    public static String packageLive3 = "package_live3";
    public static String packageLive4 = "package_live4";
    public static String packageLive5 = "package_live5";
    public static String PACKAGE_LIVE3 = packageLive3;

}

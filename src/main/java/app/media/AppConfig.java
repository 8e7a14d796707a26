/*
 * Holds app-wide flags and a stored string as mutable fields; most are static and shared across
 * the process, while exitAdShown and storageGranted belong to each instance.
 */
package app.media;

public class AppConfig {



    public Boolean exitAdShown=false;
    public Boolean storageGranted=true;
    public static Boolean enabledByDefault=true;
    public static Boolean interstitialShown=false;
    public static Boolean rateShown=false;
    public static Boolean premiumUnlocked=false;
    public static Boolean notified=false;
    public static String storedValue="0";
    /**
     * Copies enabledByDefault once, at class initialization; later changes to enabledByDefault do
     * not reach it.
     */
    public static Boolean adsEnabled=enabledByDefault;

    public static boolean gameAdShown = false;





    public static String getStoredValue() {
        return storedValue;
    }

    public static void setStoredValue(String storedValue) {
        AppConfig.storedValue = storedValue;
    }


    public static Boolean getAdsEnabled() {
        return adsEnabled;
    }

    public static void setAdsEnabled(Boolean adsEnabled) {
        AppConfig.adsEnabled = adsEnabled;
    }


}

package app.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.sellanor.vpnmasterpro.model.MyMoreAppsData;

import java.util.ArrayList;

/**
 * App-wide settings and shared values, all static; ad ids default to Google's test units.
 */
public class AppConfig {

    public static ArrayList<MyMoreAppsData.AppsData> moreApps = new ArrayList<>();
    public static int screenHeight;

    public static String interstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String bannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String googleNativeId = "ca-app-pub-3940256099942544/2247696110";
    public static String googleNativeBannerId = "ca-app-pub-3940256099942544/2247696110";
    public static String appOpenId = "ca-app-pub-3940256099942544/3419835294";
    public static String interFlag = "";

    public static Handler handler;
    // Filled by the traffic broadcast while connected; "" shows "No Data" in the report.
    public static String downloadTraffic = "", uploadTraffic = "";
    public static String flagName, countryDisplayName;
    public static int activeScreen;

    // Addresses of the outside services, settings so a run or test can point them elsewhere.
    public static String baseUrl = "http://203.0.113.10/";
    public static String serverListUrl = "https://www.vpngate.net/api/iphone/";
    public static String ipEchoUrl = "https://api.ipify.org/?format=json";
    public static String ipLookupUrl = "http://ip-api.com/json/";

    // A null active network counts as offline.
    public static boolean isOnline(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}

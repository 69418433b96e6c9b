// Stand-in for Google Mobile Ads 19.x (play-services-ads), not the real SDK: every load reports "no fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}

// Stand-in for Google Mobile Ads 19.x (play-services-ads), not the real SDK: every load reports "no fill".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}

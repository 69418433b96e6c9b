// Stand-in for Google Mobile Ads 19.x (play-services-ads), not the real SDK: every load reports "no fill".
package com.google.android.gms.ads;

public interface MediaContent {
}

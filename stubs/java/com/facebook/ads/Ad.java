// Stand-in for Facebook Audience Network 5.x (com.facebook.ads), not the real SDK: every load reports NO_FILL.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}

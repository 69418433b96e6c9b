// Stand-in for Facebook Audience Network 5.x (com.facebook.ads), not the real SDK: every load reports NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}

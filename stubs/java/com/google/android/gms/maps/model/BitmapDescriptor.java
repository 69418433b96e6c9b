// Stand-in for Google Maps (play-services-maps), not the real SDK: no map is drawn; GoogleMap keeps what was added.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

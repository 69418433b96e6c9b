// Stand-in for Google Maps (play-services-maps), not the real SDK: no map is drawn; GoogleMap keeps what was added.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}

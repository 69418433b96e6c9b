// Stand-in for Google Maps (play-services-maps), not the real SDK: no map is drawn; GoogleMap keeps what was added.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

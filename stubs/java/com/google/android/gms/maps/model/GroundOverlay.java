// Stand-in for Google Maps (play-services-maps), not the real SDK: no map is drawn; GoogleMap keeps what was added.
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    private final LatLng position;
    private float width;

    public GroundOverlay(GroundOverlayOptions options) {
        this.position = options.getLocation();
        this.width = options.getWidth();
    }

    public void setDimensions(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public LatLng getPosition() {
        return position;
    }
}

package com.sellanor.vpnmasterpro.activity;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.ads.InterstitialAdManager;
import app.ads2.FacebookBannerHelper;

import b.b.c.j_2;

import c.b.a.h_2;
import c.c.b.b.g.g.g_2;
import c.c.b.b.h.c_2;
import c.c.b.b.h.f.d_2;
import c.c.b.b.h.f.e_2;
import c.c.b.b.h.i_2;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.sellanor.vpnmasterpro.R;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that shows the device's public IP, its looked-up location and a map of that spot with a
 * pulsing circle. As the map-ready callback it only gets real coordinates once the second lookup
 * has filled latitude and longitude.
 */
public class MyIpActivity extends j_2 implements c_2 {

    public ImageView backImage;

    public SupportMapFragment mapFragment;
    public ProgressBar progressBar;

    public TextView countryText, cityText, ipText, latitudeText, longitudeText;

    /**
     * Stay 0.0 until the location lookup succeeds, and only that success path asks for the map, so
     * the map is never drawn at 0,0.
     */
    public double latitude, longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ip);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(b.i.c.a_2.b(this, R.color.my_statusbar_color));



        FrameLayout googleNativeContainer = findViewById(R.id.google_native_banner);
        NativeAdLayout fbNativeContainer = findViewById(R.id.fb_native_banner);
        LinearLayout myAppNativeContainer = findViewById(R.id.my_app_native_banner);
        CardView nativeBannerLayout = findViewById(R.id.native_banner_lyt_hide_show);
        FacebookBannerHelper.loadFacebookBanner(this, googleNativeContainer, fbNativeContainer, myAppNativeContainer, nativeBannerLayout);

        progressBar = findViewById(R.id.progress_bar);

        progressBar.setVisibility(View.VISIBLE);

        backImage=findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mapFragment = (SupportMapFragment) l().b(R.id.map);

        countryText = findViewById(R.id.txt_country);
        cityText = findViewById(R.id.txt_city);
        ipText = findViewById(R.id.txt_ip);
        latitudeText = findViewById(R.id.txt_latitude);
        longitudeText = findViewById(R.id.txt_longitude);

        // First of two chained requests: this one only learns the public IP, and the location
        // request is built only after it answers.
        c.b.a.d_2.d_3 ipRequest = new c.b.a.d_2.d_3<>("https://api.ipify.org/?format=json");
        ipRequest.a=h_2.LOW;
        c.b.a.d_2 jsonRequest = new c.b.a.d_2<>(ipRequest);

        c.b.e.e_2 listener = new c.b.e.e_2() {
            @Override
            public void a(c.b.c.a_2 anError) {
                // Any failure of the IP request is shown as a lost connection, and the progress
                // bar stays visible because nothing hides it here.
                Toast.makeText(MyIpActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void b(final JSONObject responseLogin) {
                try {
                    String ip = responseLogin.getString("ip");
                    Log.e("ipaddress", ip);
                    // The location service takes the IP as a path segment, so the URL is built
                    // only after the IP is known.
                    String type = "http://ip-api.com/json/" + ip;

                    c.b.a.d_2.d_3 cityRequest = new c.b.a.d_2.d_3<>(type);
                    cityRequest.a=h_2.LOW;
                    c.b.a.d_2 jsonRequest = new c.b.a.d_2<>(cityRequest);

                    c.b.e.e_2 listener = new c.b.e.e_2() {
                        // A failed location lookup leaves the text fields empty and the progress
                        // bar visible.
                        @Override
                        public void a(c.b.c.a_2 anError) {

                        }

                        @Override
                        public void b(JSONObject responseLogin) {
                            try {
                                String ipaddress = ip;
                                String country = responseLogin.getString("country");
                                String city = responseLogin.getString("city");
                                String region = responseLogin.getString("region");
                                // lat and lon are read as strings and parsed. A value that won't
                                // parse throws NumberFormatException, which the JSONException
                                // catch below does not handle.
                                latitude = Double.parseDouble(responseLogin.getString("lat"));
                                longitude = Double.parseDouble(responseLogin.getString("lon"));

                                countryText.setText(country);
                                cityText.setText(city);
                                ipText.setText(ipaddress);
                                latitudeText.setText(String.valueOf(latitude));
                                longitudeText.setText(String.valueOf(longitude));
                                // The map is requested only after latitude and longitude are set,
                                // because the callback reads those fields to place the marker.
                                if (mapFragment!=null) {
                                    mapFragment.d(MyIpActivity.this);
                                }
                                // The bar is hidden only on full success; a missing key jumps to
                                // the catch and leaves it spinning.
                                progressBar.setVisibility(View.INVISIBLE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    jsonRequest.g = c.b.a.i_2.JSON_OBJECT;
                    jsonRequest.v_2 = listener;
                    c.b.f.a_2.b().a(jsonRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        jsonRequest.g = c.b.a.i_2.JSON_OBJECT;
        jsonRequest.v_2 = listener;
        c.b.f.a_2.b().a(jsonRequest);

        InterstitialAdManager.showOrLoad(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void g(final c.c.b.b.h.a_2 googleMap) {
        LatLng locationMap = new LatLng(latitude, longitude);

        d_2 marker = new d_2();
        marker.b=locationMap;

        try {
            googleMap.a.o5(marker);
        } catch (RemoteException e) {
            throw new e_2(e);
        }

        // Zoom 12, tilt 20 and bearing 90 degrees, so the view is rotated to face east.
        CameraPosition cameraPosition = new CameraPosition(locationMap, 12f, 20, 90);
        c.c.b.b.e.b_2 cameraUpdate;
        try {
            c.c.b.b.h.e.a_2 cameraUpdateFactory = c.c.b.b.c.a_2.h;
            c.c.b.b.c.a_2.q(cameraUpdateFactory, "CameraUpdateFactory is not initialized");
            cameraUpdate = cameraUpdateFactory.G1(cameraPosition);
            Objects.requireNonNull(cameraUpdate, "null reference");
        } catch (RemoteException e) {
            throw new e_2(e);
        }
        try {
            googleMap.a.q3(cameraUpdate);
        } catch (RemoteException e) {
            throw new e_2(e);
        }

        // Step 2: Create a circular GradientDrawable
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL); // Set shape to oval
        // Despite the name, this is the bitmap size in pixels and the animation's end value, not a
        // time. The loop length is the 3000 ms set below.
        int animationDuration = 1000; // Circle size in pixels, also the end value of the animation
        drawable.setSize(animationDuration, animationDuration);
        drawable.setColor(0x555751ff); // Semi-transparent blue color
        drawable.setStroke(5, Color.TRANSPARENT); // Line outlining the circle

// Step 3: Convert the Drawable to a Bitmap
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        c.c.b.b.h.f.c_2 overlayOptions = new c.c.b.b.h.f.c_2();
        c.c.b.b.c.a_2.t(overlayOptions.f == null, "Position has already been set using positionFromBounds");
        c.c.b.b.c.a_2.f(true, "Location must be specified");
        c.c.b.b.c.a_2.f(true, "Width must be non-negative");
        // Set location and width (radius in meters)
        overlayOptions.c_4 = locationMap;
        // Initial overlay width in meters. The height of -1 lets it follow the image's aspect
        // ratio, so the circle stays round.
        overlayOptions.d = 2000.0F;
        overlayOptions.e = -1.0F;

        // Set the image
        c.c.b.b.h.f.a_2 imageDescriptor;
        try {
            c.c.b.b.g.g.d_2 bitmapDescriptorFactory = c.c.b.b.c.a_2.i;
            c.c.b.b.c.a_2.q(bitmapDescriptorFactory, "IBitmapDescriptorFactory is not initialized");
            c.c.b.b.e.b_2 wrappedBitmap = bitmapDescriptorFactory.T4(bitmap);
            imageDescriptor = new c.c.b.b.h.f.a_2(wrappedBitmap);
        } catch (RemoteException e) {
            throw new e_2(e);
        }
        c.c.b.b.c.a_2.q(imageDescriptor, "imageDescriptor must not be null");
        overlayOptions.b = imageDescriptor;

        c.c.b.b.h.f.b_2 addedOverlay;
        try {
            g_2 overlayDelegate = googleMap.a.H4(overlayOptions);
            // The map can return no overlay. In that case overlay stays null, and the update
            // listener below would throw on its first frame.
            addedOverlay = overlayDelegate != null ? new c.c.b.b.h.f.b_2(overlayDelegate) : null;
        } catch (RemoteException e) {
            throw new e_2(e);
        }

// Step 5: Create ValueAnimator for smooth animation of the ground overlay

        ValueAnimator overlayAnimator = new ValueAnimator();
        overlayAnimator.setRepeatCount(ValueAnimator.INFINITE); // Set to infinite loop
        overlayAnimator.setRepeatMode(ValueAnimator.RESTART); // Restart the animation from the start
        overlayAnimator.setIntValues(0, animationDuration); // Animate size from 0 to animationDuration
        overlayAnimator.setDuration(3000); // Duration of one loop (e.g., 3000ms = 3 seconds)
        overlayAnimator.setEvaluator(new IntEvaluator()); // Use an IntEvaluator to interpolate values
        overlayAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // Smoother start/end

        final c.c.b.b.h.f.b_2 overlay = addedOverlay;

// Step 6: Apply listener to update the overlay size during the animation
        overlayAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Radius in meters grows from 0 to 2000 each loop (fraction 0.5 gives 1000). It
                // uses the fraction rather than the animated int, so only the interpolator shapes
                // it.
                float radius = animation.getAnimatedFraction() * animationDuration * 2f; // Increase radius gradually
                try {
                    overlay.a.q5(radius); // Update GroundOverlay size dynamically
                } catch (RemoteException e) {
                    throw new e_2(e);
                }
            }
        });


// Start the ripple animation
        overlayAnimator.start();

        c.c.b.b.h.a_2.a_3 mapCallback = new c.c.b.b.h.a_2.a_3() {};
        try {
            googleMap.a.y4(new i_2(mapCallback));
        } catch (RemoteException e) {
            throw new e_2(e);
        }
    }




}

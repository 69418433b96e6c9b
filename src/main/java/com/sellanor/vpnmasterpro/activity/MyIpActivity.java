package com.sellanor.vpnmasterpro.activity;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.ads.InterstitialAdManager;
import app.ads2.FacebookBannerHelper;
import app.server.AppConfig;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sellanor.vpnmasterpro.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that shows the device's public IP, its looked-up location and a map of that spot with a
 * pulsing circle. As the map-ready callback it only gets real coordinates once the second lookup
 * has filled latitude and longitude.
 */
public class MyIpActivity extends AppCompatActivity implements OnMapReadyCallback {

    public ImageView backImage;

    public SupportMapFragment mapFragment;
    public ProgressBar progressBar;

    public TextView countryText, cityText, ipText, latitudeText, longitudeText;

    /**
     * Stay 0.0 until the location lookup succeeds, and only that success path asks for the map, so
     * the map is never drawn at 0,0.
     */
    public double latitude, longitude;

    /** The map overlay's pulse, which repeats until the screen is destroyed. */
    public ValueAnimator overlayAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ip);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.my_statusbar_color));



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


        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        countryText = findViewById(R.id.txt_country);
        cityText = findViewById(R.id.txt_city);
        ipText = findViewById(R.id.txt_ip);
        latitudeText = findViewById(R.id.txt_latitude);
        longitudeText = findViewById(R.id.txt_longitude);

        // First of two chained requests: this one only learns the public IP, and the location
        // request is built only after it answers.
        AndroidNetworking.get(AppConfig.ipEchoUrl).setPriority(Priority.LOW).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                // Any failure of the IP request is shown as a lost connection, and the progress
                // bar is hidden.
                Toast.makeText(MyIpActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResponse(final JSONObject responseLogin) {
                try {
                    String ip = responseLogin.getString("ip");
                    Log.e("ipaddress", ip);
                    // The location service takes the IP as a path segment, so the URL is built
                    // only after the IP is known.
                    String url = AppConfig.ipLookupUrl + ip;

                    AndroidNetworking.get(url).setPriority(Priority.LOW).build().getAsJSONObject(new JSONObjectRequestListener() {
                        // A failed location lookup leaves the text fields empty, hides the progress
                        // bar and is shown as the IP request's failure is.
                        @Override
                        public void onError(ANError anError) {
                            Toast.makeText(MyIpActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onResponse(JSONObject responseLogin) {
                            try {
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
                                ipText.setText(ip);
                                latitudeText.setText(String.valueOf(latitude));
                                longitudeText.setText(String.valueOf(longitude));
                                // The map is requested only after latitude and longitude are set,
                                // because the callback reads those fields to place the marker.
                                if (mapFragment!=null) {
                                    mapFragment.getMapAsync(MyIpActivity.this);
                                }
                                // The bar is hidden on success; a missing key jumps to the catch,
                                // which hides it too.
                                progressBar.setVisibility(View.INVISIBLE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        InterstitialAdManager.showOrLoad(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (overlayAnimator != null) {
            overlayAnimator.cancel();
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        LatLng locationMap = new LatLng(latitude, longitude);

        googleMap.addMarker(new MarkerOptions().position(locationMap));

        // Zoom 12, tilt 20 and bearing 90 degrees, so the view is rotated to face east.
        CameraPosition cameraPosition = new CameraPosition(locationMap, 12f, 20, 90);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        googleMap.moveCamera(cameraUpdate);

        // Step 2: Create a circular GradientDrawable
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL); // Set shape to oval
        // The bitmap size in pixels and the animation's end value, not a
        // time. The loop length is the 3000 ms set below.
        int circleSize = 1000; // Circle size in pixels, also the end value of the animation
        drawable.setSize(circleSize, circleSize);
        drawable.setColor(0x555751ff); // Semi-transparent blue color
        drawable.setStroke(5, Color.TRANSPARENT); // Line outlining the circle

// Step 3: Convert the Drawable to a Bitmap
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        // Set location and width (radius in meters)
        // Initial overlay width in meters. No height is given, so it follows the image's aspect
        // ratio and the circle stays round.
        GroundOverlayOptions overlayOptions = new GroundOverlayOptions().position(locationMap, 2000.0F);

        // Set the image
        BitmapDescriptor imageDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        overlayOptions.image(imageDescriptor);

        // The map can return no overlay. In that case overlay stays null, and the update
        // listener below would throw on its first frame.
        GroundOverlay overlay = googleMap.addGroundOverlay(overlayOptions);

// Step 5: Create ValueAnimator for smooth animation of the ground overlay

        overlayAnimator = new ValueAnimator();
        overlayAnimator.setRepeatCount(ValueAnimator.INFINITE); // Set to infinite loop
        overlayAnimator.setRepeatMode(ValueAnimator.RESTART); // Restart the animation from the start
        overlayAnimator.setIntValues(0, circleSize); // Animate size from 0 to circleSize
        overlayAnimator.setDuration(3000); // Duration of one loop (e.g., 3000ms = 3 seconds)
        overlayAnimator.setEvaluator(new IntEvaluator()); // Use an IntEvaluator to interpolate values
        overlayAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // Smoother start/end


// Step 6: Apply listener to update the overlay size during the animation
        overlayAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Radius in meters grows from 0 to 2000 each loop (fraction 0.5 gives 1000). It
                // uses the fraction rather than the animated int, so only the interpolator shapes
                // it.
                float radius = animation.getAnimatedFraction() * circleSize * 2f; // Increase radius gradually
                overlay.setDimensions(radius); // Update GroundOverlay size dynamically
            }
        });


// Start the ripple animation
        overlayAnimator.start();

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
            }
        });
    }




}

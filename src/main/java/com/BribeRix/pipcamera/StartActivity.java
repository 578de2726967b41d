/*
 * Serves as the start screen, with a banner ad, an interstitial loaded up front, and links to
 * store pages for other apps. Tapping the start image shows the interstitial when it is loaded,
 * and MainActivity is then opened from onAdClosed. Without a loaded ad, MainActivity opens
 * straight away. Each open method sets appPackageName and then calls launchGooglePlayMarket, which
 * reads it.
 */
package com.BribeRix.pipcamera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by each open method right before launchGooglePlayMarket reads it, so it holds only the
     * last chosen package.
     */
    private String appPackageName;
    private InterstitialAd interstitial;
    /**
     * Kept so requestNewInterstitial can reuse the same request for each replacement ad.
     */
    private AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        setContent();

        AdView mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        interstitial = new InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        // Load ads into Interstitial Ads
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            public void onAdClosed() {

                // A shown interstitial cannot be shown again, so a fresh one is loaded before
                // moving on for the next visit, and this listener carries over to it.
                requestNewInterstitial();
                // The replacement ad starts without a listener, so this one is attached again.
                // Without it, closing the next ad would not open MainActivity.
                interstitial.setAdListener(this);
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }

            public void onAdFailedToLoad(int error) {

            }

        });
    }

    private void setContent() {
        ImageView iv_start = findViewById(R.id.iv_start);
        iv_start.setOnClickListener(this);
    }

    /**
     * Creates a replacement ad and starts loading it with the saved request. The caller must
     * attach a listener itself.
     */
    private void requestNewInterstitial() {
        interstitial = new InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        interstitial.loadAd(adRequest);
    }

    @Override
    public void onClick(View view) {

        // Only the start image is registered with this listener, in setContent, so there is a
        // single case.
        switch (view.getId()) {
            case R.id.iv_start:

                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                break;
        }
    }

    public void openGhostInPhoto(View v) {
        appPackageName = "com.pixelartcameraeditor.photoeditorpro";
        launchGooglePlayMarket();
    }

    public void openPicMania(View v) {
        appPackageName = "com.pixelartphotoeditor.selfiecameraeditorpro";
        launchGooglePlayMarket();
    }

    public void openInstaPhotoShape(View v) {
        appPackageName = "com.pixelartphotoeditor.photocollagepro";
        launchGooglePlayMarket();
    }

    public void openOpinionOfWorld(View v) {
        appPackageName = "com.pixelartmlphotoframe.mlphotoeditor";
        launchGooglePlayMarket();
    }

    public void openRunningArrow(View v) {
        appPackageName = "com.pixelartcameraeditor.polacameraeditor";
        launchGooglePlayMarket();
    }

    public void openEmergencyAlert(View v) {
        appPackageName = "com.pixelart.pipcamera";
        launchGooglePlayMarket();
    }

    private void launchGooglePlayMarket() {
        // Builds a market scheme details URI with the chosen package as its id, which an installed
        // store app handles.
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException ex) {
            // Thrown when no installed app handles the market scheme, so the user gets a toast
            // instead of the activity failing.
            Toast.makeText(this, "Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}

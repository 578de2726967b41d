/*
 * Displays the bitmap held statically by SelectedImageActivity and lets the user save it as a PNG
 * in an app-named folder on external storage, or share it through a chooser. A save or share click
 * first sets a flag and shows the interstitial ad if one is loaded. The ad listener's onAdClosed
 * then reads the flag, clears it and does the work. With no loaded ad, the flag is cleared and the
 * work runs at once. Both paths write through captureImage, which returns the written file or
 * null.
 */
package com.BribeRix.pipcamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class SaveEditedImageActivity extends AppCompatActivity {

    /**
     * Each flag marks which action waits on the interstitial being closed, and onAdClosed checks
     * save before share.
     */
    private boolean isSaveImageClicked = false, isShareClicked = false;
    private InterstitialAd interstitial;
    /**
     * Fixed for this activity instance, so every save and share from this screen writes the same
     * file name.
     */
    private int randomNoOfImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_edited_image);

        Random randomNumber = new Random(System.currentTimeMillis());
        // nextInt(2) gives 0 or 1, so the base is 99999 or 199998, plus 0 to 99998. For example, 1
        // and 5 give 2 * 99999 + 5 = 200003, and the full range is 99999 to 299996.
        randomNoOfImage = (randomNumber.nextInt(2) + 1) * 99999 + randomNumber.nextInt(99999);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);

        setAdMob();

        Log.e("Image bitmap - ", "" + SelectedImageActivity.bitmap);

        ImageView iv_editedImage = findViewById(R.id.iv_editedImage);
        iv_editedImage.setImageBitmap(SelectedImageActivity.bitmap);

    }

    public void saveImage(View v) {
        isSaveImageClicked = true;
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            // The flag only matters while an ad is showing, so it is reset before saving directly.
            isSaveImageClicked = false;

            if (captureImage() != null) {
                Toast.makeText(SaveEditedImageActivity.this, "Image Saved to SD Card", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void shareImage(View v) {
        isShareClicked = true;
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            isShareClicked = false;

            // No file is returned when writing failed, so nothing missing or partial is shared.
            File fileWithinMyDir = captureImage();
            if (fileWithinMyDir == null) {
                return;
            }

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            Uri screenshotUri = Uri.fromFile(fileWithinMyDir);
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(sharingIntent, "Share image using"));
        }
    }

    private void setAdMob() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        //Full banner code
        interstitial = new InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitial.loadAd(adRequest);


        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                if (isSaveImageClicked) {
                    isSaveImageClicked = false;

                    // This is the same save step as the direct branch of saveImage, run only once
                    // the ad is dismissed.
                    if (captureImage() != null) {
                        Toast.makeText(SaveEditedImageActivity.this, "Image Saved to SD Card", Toast.LENGTH_SHORT).show();
                    }
                } else if (isShareClicked) {

                    isShareClicked = false;

                    File fileWithinMyDir = captureImage();
                    if (fileWithinMyDir == null) {
                        return;
                    }

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    Uri screenshotUri = Uri.fromFile(fileWithinMyDir);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    startActivity(Intent.createChooser(sharingIntent, "Share image using"));
                }
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Replaces the ad with a fresh one that has no listener and is not loaded here, so
                // later clicks take the direct branches of saveImage and shareImage.
                interstitial = new InterstitialAd(getApplicationContext());
                interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            }
        });
    }

    private File captureImage() {

        File filepath = Environment.getExternalStorageDirectory();
        File photoDir = new File(filepath.getAbsolutePath() + "/" + getString(R.string.app_name) + "/");

        if (!photoDir.exists()) {
            // The mkdirs result is ignored; if it fails, opening the stream throws and the save
            // fails below.
            photoDir.mkdirs();
        }

        String imageName = getString(R.string.app_name) + "_" + randomNoOfImage + ".png";

        File imageFile = new File(photoDir, imageName);

        // An earlier file with the same name from this screen is removed so the new PNG takes its
        // place.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);

            // The compress result decides success: a false return falls through to the failure
            // toast and null, even when the stream flushed and closed normally.
            boolean written = SelectedImageActivity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            outputStream.flush();
            outputStream.close();

            if (written) {
                return imageFile;
            }
        } catch (Exception e) {
            Log.e("Saving image ", "error -- " + e.getMessage());
        }

        // A failed write returns no file, so callers show no success and share nothing.
        Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
        return null;
    }

}

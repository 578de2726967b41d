/*
 * The photo is read from the data Uri of the starting Intent and decoded into the image view.
 * Every file name in the fonts asset folder is turned into an asset path and handed to the list
 * adapter. doneEditing can only run after layout, because it sizes the bitmap from the frame's
 * current width and height. It then renders that whole frame view into the bitmap before starting
 * the save screen.
 */
package com.BribeRix.pipcamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.BribeRix.adapter.GridFontAdapter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picked photo with a text field over it and a list of the fonts in assets/fonts; done
 * draws the photo with its text into bitmap and opens SaveEditedImageActivity.
 */
public class SelectedImageActivity extends AppCompatActivity {

    /**
     * Static, so code outside this activity can reach the field without holding the activity; the
     * font list test reads its typeface through it.
     */
    public static EditText edt_addText;
    /**
     * The Intent for the save screen carries no extras, so the rendered image is left here for it,
     * and each doneEditing call replaces it.
     */
    public static Bitmap bitmap;

    private View fl_editImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_image);

        fl_editImage = findViewById(R.id.fl_editImage);
        edt_addText = findViewById(R.id.edt_addText);

        ImageView iv_selectedImage = findViewById(R.id.iv_selectedImage);
        // try-with-resources closes the stream even when decoding fails, and a read error only
        // logs, so the image view stays empty.
        try (InputStream photo = getContentResolver().openInputStream(getIntent().getData())) {
            iv_selectedImage.setImageBitmap(BitmapFactory.decodeStream(photo));
        } catch (IOException e) {
            Log.e("Opening image ", "error -- " + e.getMessage());
        }

        RecyclerView rv_fonts = findViewById(R.id.rv_fonts);
        rv_fonts.setLayoutManager(new LinearLayoutManager(this));
        try {
            // GridFontAdapter takes paths inside the assets.
            String[] fonts = getAssets().list("fonts");
            // Each name is rewritten in place, so an asset named a.ttf becomes fonts/a.ttf.
            for (int i = 0; i < fonts.length; i++) {
                fonts[i] = "fonts/" + fonts[i];
            }
            rv_fonts.setAdapter(new GridFontAdapter(fonts, getApplicationContext()));
        } catch (IOException e) {
            Log.e("Listing fonts ", "error -- " + e.getMessage());
        }
    }

    public void doneEditing(View v) {
        // The size is read at tap time; a zero width or height, as before the first layout, makes
        // createBitmap throw.
        bitmap = Bitmap.createBitmap(fl_editImage.getWidth(), fl_editImage.getHeight(), Bitmap.Config.ARGB_8888);
        fl_editImage.draw(new Canvas(bitmap));
        startActivity(new Intent(this, SaveEditedImageActivity.class));
    }
}

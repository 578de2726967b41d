/*
 * The button in activity_main is wired to this activity as its click listener, and each click
 * sends a request for any image type. Only the reply that carries the same request code, RESULT_OK
 * and a non-null Intent reaches the next screen; any other reply is passed to the superclass and
 * nothing more happens.
 */
package com.BribeRix.pipcamera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Opens the system image picker; a picked image opens SelectedImageActivity with its Uri.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that lets onActivityResult match the reply to the request made in onClick.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_pickImage).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without RESULT_OK and stays here.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, SelectedImageActivity.class).setData(data.getData()));
        }
    }
}

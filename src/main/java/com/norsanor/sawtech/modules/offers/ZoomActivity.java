/*
 * Displays one image full screen, loading it with Glide from the URL passed in the starting
 * intent.
 */
package com.norsanor.sawtech.modules.offers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.app.ExtraKey;
import com.bumptech.glide.Glide;

/**
 * Shows one offer's picture, whose URL comes as the extra ExtraKey.img_offerPhoto.
 */
public class ZoomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        // Glide loads asynchronously and ties the request to this activity's lifecycle. The
        // gallery icon stays in the image view until the picture arrives.
        Glide.with(this)
                .load(getIntent().getStringExtra(ExtraKey.img_offerPhoto))
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into((ImageView) findViewById(R.id.img_zoom));
    }
}

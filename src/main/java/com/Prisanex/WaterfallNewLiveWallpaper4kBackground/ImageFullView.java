/*
 * Opens one image full screen: onCreate inflates the layout, then Glide loads the link from the
 * starting intent's "news_Item" extra into full_image, with no fade-in and none of Glide's own
 * transformations, so the decoded bitmap is set as it is.
 */
package com.Prisanex.WaterfallNewLiveWallpaper4kBackground;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Shows the wallpaper whose link a page hands on under "news_Item", full screen. */
public class ImageFullView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_view);

        ImageView fullImage = findViewById(R.id.full_image);
        // Loaded as the pages load their thumbnails; the view's scale type fills the screen.
        Glide.with(this).load(getIntent().getStringExtra("news_Item"))
                .apply(new RequestOptions().dontAnimate().dontTransform()).into(fullImage);
    }
}

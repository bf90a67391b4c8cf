/*
 * Wires the ten category entries of the launcher layout to their pages. ENTRIES and PAGES are
 * parallel arrays read with the same index, so their orders must match: position i ties view
 * ENTRIES[i] to activity PAGES[i].
 */
package com.Prisanex.WaterfallNewLiveWallpaper4kBackground;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.WallList.Page_Wall1;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.WallList.Page_Wall10;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.WallList.Page_Wall2;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.WallList.Page_Wall3;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.WallList.Page_Wall4;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.WallList.Page_Wall5;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.WallList.Page_Wall6;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.WallList.Page_Wall7;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.WallList.Page_Wall8;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.WallList.Page_Wall9;

/**
 * The launcher: offers the ten categories, and entry N opens Page_WallN, the page of database node
 * "Waterfall N".
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Must be as long as PAGES and in the same order; a shorter PAGES throws
     * ArrayIndexOutOfBoundsException in onCreate, and an id absent from the layout makes
     * findViewById return null and the loop throw.
     */
    private static final int[] ENTRIES = {R.id.wall_1, R.id.wall_2, R.id.wall_3, R.id.wall_4,
            R.id.wall_5, R.id.wall_6, R.id.wall_7, R.id.wall_8, R.id.wall_9, R.id.wall_10};

    private static final Class<?>[] PAGES = {Page_Wall1.class, Page_Wall2.class, Page_Wall3.class,
            Page_Wall4.class, Page_Wall5.class, Page_Wall6.class, Page_Wall7.class,
            Page_Wall8.class, Page_Wall9.class, Page_Wall10.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        for (int i = 0; i < ENTRIES.length; i++) {
            // Copied into a final local because the anonymous listener cannot capture the changing
            // counter i; for i = 2 the listener on wall_3 keeps Page_Wall3.
            final Class<?> page = PAGES[i];
            findViewById(ENTRIES[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts a fresh page on every tap and leaves this activity running beneath
                    // it.
                    startActivity(new Intent(MainActivity.this, page));
                }
            });
        }
    }
}

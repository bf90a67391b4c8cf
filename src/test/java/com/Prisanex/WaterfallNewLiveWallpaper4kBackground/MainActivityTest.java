/*
 * Clicks each launcher entry, found by its shown text rather than its id, and checks the class of
 * the intent Robolectric recorded; no page actually starts.
 */
package com.Prisanex.WaterfallNewLiveWallpaper4kBackground;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void entryNOpensPageN() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();

        for (int n = 1; n <= 10; n++) {
            View entry = null;
            ArrayList<View> found = new ArrayList<>();
            // The search matches substrings, so "Waterfall 1" also finds "Waterfall 10"; the exact
            // check below keeps only the right view.
            screen.findViewsWithText(found, "Waterfall " + n, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (((TextView) view).getText().toString().equals("Waterfall " + n)) {
                    entry = view;
                }
            }
            entry.performClick();

            // getNextStartedActivity takes the recorded intent off the list, so each round reads
            // only its own click.
            assertEquals(getClass().getPackage().getName() + ".WallList.Page_Wall" + n,
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

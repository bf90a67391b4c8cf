/*
 * Tests the ten category pages, each loaded by class name, against a database file written per
 * test and named through a system property. Database and ad answers are posted to the main looper,
 * so each test idles it before checking. Colours encode page and child, letting one pixel tell
 * which child a row shows, and reflection reaches private fields the pages and Query give no other
 * access to.
 */
package com.Prisanex.WaterfallNewLiveWallpaper4kBackground.WallList;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.ImageFullView;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.MainActivity;
import com.Prisanex.WaterfallNewLiveWallpaper4kBackground.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.Query;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ten category pages, each over a database file that the test writes. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetDatabase() {
        // The property is global to the JVM, so it is cleared after each test to keep a following
        // test from inheriting a path to a file the TemporaryFolder rule deletes.
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void eachPageListsItsOwnNodeLastChildFirst() throws Exception {
        // Keys in the database's order: 32-bit integers by value, then the rest as strings.
        String[] keys = {"9", "10", "-Lx"};
        // Each node gets the same three children; the extra "title" key has no property, so
        // mapping must pass it over.
        StringBuilder json = new StringBuilder("{");
        for (int n = 1; n <= 10; n++) {
            json.append(n > 1 ? "," : "").append("\"Waterfall ").append(n).append("\":{");
            for (int k = 0; k < keys.length; k++) {
                // Child k of page n carries colour(n, k), so keys "9", "10" and "-Lx" get 0, 40
                // and 80 in the blue byte.
                json.append(k > 0 ? "," : "").append('"').append(keys[k]).append("\":{\"img_link_3D\":\"")
                        .append(image(colour(n, k))).append("\",\"title\":\"not mapped\"}");
            }
            json.append('}');
        }
        useDatabase(json.append('}').toString());

        for (int n = 1; n <= 10; n++) {
            Activity page = open(n).setup().get();
            List<ImageView> rows = rowsLeftToRight(page, keys.length);

            for (int i = 0; i < keys.length; i++) {
                // The database order is 9, 10, -Lx (as plain strings "10" would precede "9"), and
                // the last child must come first, so for page 3 row 0 must be colour(3, 2) =
                // 0xff000350.
                assertEquals("page " + n + ", row " + i, colour(n, keys.length - 1 - i),
                        pixel(rows.get(i)));
            }
        }
    }

    @Test
    public void aRowShowsThePlaceholderUntilItsImageArrives() throws Exception {
        // A path in the temporary folder that is never written, so no decoded image can take the
        // placeholder's place.
        String missing = new File(folder.getRoot(), "not-yet.png").getPath();
        StringBuilder json = new StringBuilder("{");
        for (int n = 1; n <= 10; n++) {
            json.append(n > 1 ? "," : "").append("\"Waterfall ").append(n)
                    .append("\":{\"a\":{\"img_link_3D\":\"").append(missing).append("\"}}");
        }
        useDatabase(json.append('}').toString());

        for (int n = 1; n <= 10; n++) {
            RecyclerView strip = open(n).setup().get().findViewById(R.id.img_list);
            // Lets the posted database answer reach the adapter so the strip lays out its one row.
            shadowOf(getMainLooper()).idle();

            ImageView row = strip.getChildAt(0).findViewById(R.id.post_image);
            // getCreatedFromResId names the resource the drawable came from, telling the
            // placeholder from any decoded image.
            assertEquals("page " + n, R.drawable.waiit,
                    shadowOf(row.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aMissingNodeOrDatabaseGivesAnEmptyStrip() throws Exception {
        // Only Waterfall 2 is in the file, so page 1 finds its node absent; page 2 is then built
        // after the property is cleared, so the database reads as empty.
        useDatabase("{\"Waterfall 2\":{\"a\":{\"img_link_3D\":\"" + image(colour(2, 0)) + "\"}}}");
        Activity withoutNode = open(1).setup().get();
        forgetDatabase();
        Activity withoutDatabase = open(2).setup().get();
        shadowOf(getMainLooper()).idle();

        for (Activity page : new Activity[]{withoutNode, withoutDatabase}) {
            RecyclerView strip = page.findViewById(R.id.img_list);
            // An absent node or file yields no children rather than onCancelled, so the adapter
            // holds zero items and no rows are laid out.
            assertEquals(0, strip.getAdapter().getItemCount());
            assertEquals(0, strip.getChildCount());
        }
    }

    @Test
    public void theLoadingDialogGoesWhenTheInterstitialLoads() throws Exception {
        for (int n = 1; n <= 10; n++) {
            // Before any idle the requested ad has not answered, so the dialog must still be
            // showing.
            Activity page = open(n).create().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Please Wait !", shadowOf(dialog).getTitle().toString());
            assertTrue(dialog.isShowing());

            shadowOf(getMainLooper()).idle();

            assertFalse("page " + n, dialog.isShowing());
            assertTrue(interstitial(page).isLoaded());
        }
    }

    @Test
    public void aFailedLoadAsksAgainAndTheDialogGoes() throws Exception {
        for (int n = 1; n <= 10; n++) {
            Activity page = open(n).create().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            AdListener listener = listener(interstitial(page));

            // Called by hand, as the InterstitialAd class only ever reports success; the page must
            // close the dialog at once and request a new ad.
            listener.onAdFailedToLoad(0);
            assertFalse("page " + n, dialog.isShowing());

            shadowOf(getMainLooper()).idle();
            // The ad is loaded now, so isLoaded turns false only if this failure makes the page
            // call loadAd again; the next idle completes that load.
            listener.onAdFailedToLoad(0);
            assertFalse("page " + n + " asked for no new ad", interstitial(page).isLoaded());
            shadowOf(getMainLooper()).idle();
            assertTrue(interstitial(page).isLoaded());
        }
    }

    @Test
    public void tappingAThumbnailOpensItFullScreen() throws Exception {
        String link = image(colour(7, 1));
        StringBuilder json = new StringBuilder("{");
        for (int n = 1; n <= 10; n++) {
            json.append(n > 1 ? "," : "").append("\"Waterfall ").append(n)
                    .append("\":{\"a\":{\"img_link_3D\":\"").append(link).append("\"}}");
        }
        useDatabase(json.append('}').toString());

        Intent fullView = null;
        for (int n = 1; n <= 10; n++) {
            Activity page = open(n).setup().get();
            ImageView thumbnail = rowsLeftToRight(page, 1).get(0);

            thumbnail.performClick();

            fullView = shadowOf(page).getNextStartedActivity();
            assertEquals(ImageFullView.class.getName(), fullView.getComponent().getClassName());
            assertEquals(link, fullView.getStringExtra("news_Item"));
            // The tapped thumbnail must be hidden and a toast shown as the full view starts.
            assertEquals("page " + n, View.INVISIBLE, thumbnail.getVisibility());
            assertEquals(" Please Wait.. ", ShadowToast.getTextOfLatestToast());
        }

        // Uses the last recorded intent, page 10's, to check that the link it carries loads the
        // expected colour.
        ImageView image = Robolectric.buildActivity(ImageFullView.class, fullView).setup().get()
                .findViewById(R.id.full_image);
        waitForImage(image);
        assertEquals(colour(7, 1), pixel(image));
    }

    @Test
    public void backStartsMainActivityAndClosesThePage() throws Exception {
        for (int n = 1; n <= 10; n++) {
            Activity loaded = open(n).setup().get();
            // One page per state: after setup the ad has loaded, after create alone it has not, as
            // the next two asserts confirm.
            Activity notLoaded = open(n).create().get();
            assertTrue(interstitial(loaded).isLoaded());
            assertFalse(interstitial(notLoaded).isLoaded());

            for (Activity page : new Activity[]{loaded, notLoaded}) {
                page.onBackPressed();

                assertEquals("page " + n, MainActivity.class.getName(),
                        shadowOf(page).getNextStartedActivity().getComponent().getClassName());
                assertTrue(page.isFinishing());
            }
        }
    }

    @Test
    public void aStoppedPageStopsListeningToItsNode() throws Exception {
        for (int n = 1; n <= 10; n++) {
            ActivityController<? extends Activity> page = open(n).setup();
            // Read by its private name, as is mInterstitialAd below, so renaming these fields in
            // the pages breaks the tests.
            Field field = page.get().getClass().getDeclaredField("mdatabase");
            field.setAccessible(true);
            Query node = (Query) field.get(page.get());

            // Away to the full view and back: only the new adapter listens.
            page.pause().stop().restart().resume();
            // Each adapter adds one child and one value listener, so 2 means the first adapter's
            // pair was removed on stop; keeping it would give 4.
            assertEquals("page " + n, 2, listeners(node));

            page.pause().stop();
            assertEquals("page " + n, 0, listeners(node));
        }
    }

    /**
     * Loads the page class by name, so n = 4 gives the package's Page_Wall4 and one test body
     * covers all ten.
     */
    private static ActivityController<? extends Activity> open(int n) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(PageTest.class.getPackage().getName()
                + ".Page_Wall" + n).asSubclass(Activity.class));
    }

    /** The strip's rows as the screen shows them, once each holds its image. */
    private static List<ImageView> rowsLeftToRight(Activity page, int count) throws InterruptedException {
        RecyclerView strip = page.findViewById(R.id.img_list);
        // Lets the database answer and the strip lay out before the rows are counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(count, strip.getChildCount());
        List<ImageView> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(strip.getChildAt(i).findViewById(R.id.post_image));
            waitForImage(rows.get(i));
        }
        // Child index order need not be screen order, so rows are ordered by left edge, as the
        // user sees them.
        Collections.sort(rows, new Comparator<ImageView>() {
            @Override
            public int compare(ImageView a, ImageView b) {
                return Integer.compare(a.getLeft(), b.getLeft());
            }
        });
        return rows;
    }

    /**
     * Glide decodes on its own threads and hands the image to the main thread, in place of the
     * placeholder.
     */
    private static void waitForImage(ImageView view) throws InterruptedException {
        // Polls for at most ten seconds, sleeping 5 ms and idling the looper each turn so Glide's
        // posted result is applied.
        long end = System.currentTimeMillis() + 10_000;
        // Being a BitmapDrawable is not enough, since the placeholder can be one too; its source
        // resource id tells them apart.
        while (!(view.getDrawable() instanceof BitmapDrawable)
                || shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.waiit) {
            assertTrue("no image arrived", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static int pixel(ImageView view) {
        Drawable drawable = view.getDrawable();
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    private static int colour(int page, int child) {
        // Opaque alpha, page in the green byte, child times 40 in the blue byte: page 7, child 1
        // gives 0xff000728. Values stay distinct for pages up to 255 and children up to 6, since 7
        // * 40 = 280 spills into green.
        return 0xff000000 | page << 8 | child * 40;
    }

    /** A tiny PNG of one colour; its path is the link. */
    private String image(int colour) throws IOException {
        File file = folder.newFile();
        // PNG is lossless, so the pixel read back equals the colour written; the quality argument
        // is ignored for PNG.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private void useDatabase(String json) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Query reads this property each time it answers a listener, so a path set here applies to
        // pages opened afterwards.
        System.setProperty("firebase.database.file", file.getPath());
    }

    /** The child and value listeners on a node: an adapter adds one of each. */
    private static int listeners(Query node) throws ReflectiveOperationException {
        int count = 0;
        for (String name : new String[]{"childListeners", "valueListeners"}) {
            Field field = Query.class.getDeclaredField(name);
            field.setAccessible(true);
            count += ((Set<?>) field.get(node)).size();
        }
        return count;
    }

    private static InterstitialAd interstitial(Activity page) throws ReflectiveOperationException {
        Field field = page.getClass().getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(page);
    }

    /** The listener the page set on its interstitial. */
    private static AdListener listener(InterstitialAd ad) throws ReflectiveOperationException {
        Field field = InterstitialAd.class.getDeclaredField("adListener");
        field.setAccessible(true);
        return (AdListener) field.get(ad);
    }
}

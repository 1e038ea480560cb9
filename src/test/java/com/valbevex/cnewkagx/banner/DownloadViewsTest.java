/*
 * Robolectric tests of the banner package's download paths, each run against a LocalServer handed
 * the gold image's bytes. The first test builds a ResultGridView and checks that its spinner shows
 * until items are set and the looper idles. It then waits until entry 41's image file exists and
 * the adapter has redrawn, expects the gold image, and on a click on the second entry expects an
 * AdActivity intent carrying the stored ad. The second test starts MediaLoader on an entry whose
 * format is a media address and expects AdActivity to start with a file path whose bytes equal the
 * served ones.
 */
package com.valbevex.cnewkagx.banner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valbevex.adlauncher.AdActivity;
import com.valbevex.adlauncher.util.FileStorage;
import com.valbevex.adlauncher.util.ResourceLoader;
import com.valbevex.cnewkagx.LocalServer;
import com.valbevex.cnewkagx.data.AdRepository;
import com.valbevex.cnewkagx.model.AdConfig;
import com.valbevex.cnewkagx.model.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadViewsTest {

    /** A gold disc: the full star's placeholder, served as the downloaded image. */
    private static byte[] goldImage() throws Exception {
        // Reads the same class-path resource that ResourceLoader.getDrawable(context, 18) loads,
        // so the downloaded image and that placeholder are the same bytes for the colour checks.
        try (InputStream in = ResourceLoader.class.getResourceAsStream("d18.png")) {
            return in.readAllBytes();
        }
    }

    /**
     * Builds an entry whose name is "entry " plus its order, so entry(41, t) is titled "entry 41";
     * the tag is the address FileStorage.getEntryFile turns into the image file's path.
     */
    private static AppConfig entry(int order, String tag) {
        AppConfig item = new AppConfig();
        item.order = order;
        item.iconUrl = "http://127.0.0.1/entry" + order + ".png";
        item.name = "entry " + order;
        item.tag = tag;
        return item;
    }

    @Test
    public void gridShowsLoadingThenEntriesDownloadsImagesAndOpensTheAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalServer server = new LocalServer(goldImage());
        try {
            ResultGridView view = new ResultGridView(activity);
            activity.setContentView(view);
            // The grid and the spinner are the first of their classes that BannerViewsTest.find
            // returns for the view.
            GridView grid = BannerViewsTest.find(view, GridView.class).get(0);
            View loading = BannerViewsTest.find(view, ProgressBar.class).get(0);
            // With no items set yet, the grid stays hidden and the spinner shows.
            assertEquals(View.GONE, grid.getVisibility());
            assertTrue(loading.isShown());

            AdConfig ad = new AdConfig();
            ad.order = 42;
            ad.url = "http://127.0.0.1/ad";
            // Stored with order 42, the order of the second entry, so the click at the end can
            // expect an intent whose JSON has order 42.
            AdRepository.getInstance(activity).update(ad);
            view.setItems(Arrays.asList(entry(41, server.url("/icon41.png")), entry(42, server.url("/icon42.png"))));
            // A one-element array, because the anonymous observer can only change state through an
            // effectively final variable.
            boolean[] redrawn = new boolean[1];
            // Registered after setItems, so it records only a later change, such as the redraw
            // once an image has downloaded.
            grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    redrawn[0] = true;
                }
            });
            // A fresh view, built with no view to reuse, shows the title and still the placeholder
            // colour, since nothing has downloaded yet.
            ItemView first = (ItemView) grid.getAdapter().getView(0, null, grid);
            assertEquals("entry 41", first.title.getText().toString());
            assertEquals(0xff00897b, BannerViewsTest.colour(first.image));
            // Runs the main looper's queued work; only after it does the test expect the grid
            // shown with four columns and the spinner gone.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, grid.getVisibility());
            assertFalse(loading.isShown());
            assertEquals(4, grid.getNumColumns());
            // Each poll idles the main looper so callbacks posted by the download can run, and the
            // wait stops once the adapter has notified a change and the file for entry 41's tag
            // exists.
            LocalServer.await(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return redrawn[0] && FileStorage.getEntryFile(activity, (AppConfig) grid.getAdapter().getItem(0)).exists();
            });
            // Another fresh view now shows the gold colour of the served image.
            first = (ItemView) grid.getAdapter().getView(0, null, grid);
            assertEquals(BannerViewsTest.GOLD, BannerViewsTest.colour(first.image));

            // Clicks position 1 with id 1, the entry of order 42.
            grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
            // The extra keyed by ResourceLoader string 14 must hold 2; the one keyed by string 21
            // holds the ad's JSON.
            assertEquals(2, intent.getIntExtra(ResourceLoader.loadString(activity, 14), 0));
            JSONObject json = new JSONObject(intent.getStringExtra(ResourceLoader.loadString(activity, 21)));
            assertEquals(42, json.getInt("order"));
        } finally {
            // Stopped in finally, so a failed assertion still stops the server.
            server.stop();
        }
    }

    @Test
    public void mediaLoaderDownloadsTheMediaAndLaunchesTheAdWithTheFile() throws Exception {
        byte[] image = goldImage();
        LocalServer server = new LocalServer(image);
        try {
            // A null tag; the media address goes in format instead, and MediaLoader downloads from
            // there.
            AppConfig ad = entry(43, null);
            ad.format = server.url("/media43.png");
            // Runs on the application's MediaLoader with a null first argument and 0 as the last.
            MediaLoader.getInstance(RuntimeEnvironment.getApplication()).begin(null, ad, 0);
            Intent[] started = new Intent[1];
            // Polls the application's started activities until one appears, keeping it in a
            // one-element array for the asserts below.
            LocalServer.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(AdActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals(43, new JSONObject(started[0].getStringExtra(ResourceLoader.loadString(null, 15))).getInt("order"));
            // The extra keyed by string 17 names the downloaded file; its bytes must match the
            // served image byte for byte.
            String path = started[0].getStringExtra(ResourceLoader.loadString(null, 17));
            assertNotNull(path);
            assertArrayEquals(image, Files.readAllBytes(new File(path).toPath()));
        } finally {
            server.stop();
        }
    }
}

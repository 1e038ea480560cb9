/*
 * Tests the banner views under Robolectric using solid-colour bitmaps. Results are read from
 * sampled pixel colours, view tags and gallery positions. Helpers find views of a type anywhere in
 * a tree, sample one pixel of an ImageView's bitmap, and drain the main looper frame by frame so
 * that scroll animations finish. The tests cover the star rating, the overlay's tagged taps and
 * panel, the looping carousel, the dot gallery, and the detail view's thumbnails, summary toggle
 * and download status.
 */
package com.valbevex.cnewkagx.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valbevex.adlauncher.util.RegexTable;
import com.valbevex.adlauncher.util.ResourceLoader;
import com.valbevex.cnewkagx.LocalServer;
import com.valbevex.cnewkagx.cache.DownloadItem;
import com.valbevex.cnewkagx.model.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerViewsTest {

    /**
     * Expected star colours: full, half and empty.
     */
    static final int GOLD = 0xffffc107, ORANGE = 0xffff8f00, GREY = 0xffbdbdbd;

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Visits the parent before its children, and children by index, so results follow tree order.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static int colour(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples the pixel at a quarter of the width and half the height; for a 40×30 bitmap that
        // is (10, 15).
        return bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 2);
    }

    private static Bitmap image(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    private static MotionEvent at(float x) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0);
    }

    /** Runs the gallery's scroll animation, which posts itself frame by frame, to its end. */
    static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Each step advances the clock 16 ms, about one frame, and runs one task. The 1000-step
        // cap stops the loop after 16 s of clock time if the looper never goes idle.
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            looper.runOneTask();
        }
    }

    private static List<Integer> stars(RatingBar bar) {
        List<Integer> colours = new ArrayList<Integer>();
        for (ImageView star : find(bar, ImageView.class)) {
            colours.add(colour(star));
        }
        return colours;
    }

    @Test
    public void ratingShowsFullHalfAndEmptyStars() {
        RatingBar bar = new RatingBar(activity);
        // Each star is worth 2 points, since 10 fills all five. So 7 gives three full stars (6),
        // one half star (1) and one empty star.
        bar.setRating(7);
        assertEquals(Arrays.asList(GOLD, GOLD, GOLD, ORANGE, GREY), stars(bar));
        bar.setRating(10);
        assertEquals(Arrays.asList(GOLD, GOLD, GOLD, GOLD, GOLD), stars(bar));
        // Above 10, every star shows empty.
        bar.setRating(11);
        assertEquals(Arrays.asList(GREY, GREY, GREY, GREY, GREY), stars(bar));
    }

    @Test
    public void overlayPassesTapsTaggedAndHidesItsPanel() {
        BannerOverlay overlay = new BannerOverlay(activity, new AppConfig(), image(Color.RED), 1);
        List<Object> tags = new ArrayList<Object>();
        overlay.setOnClickListener(v -> tags.add(v.getTag()));
        activity.setContentView(overlay);
        shadowOf(Looper.getMainLooper()).idle();

        View panel = null;
        for (ImageView view : find(overlay, ImageView.class)) {
            if (view.getTag() != null) {
                view.performClick();
                // the close icons sit on the carousel, the next button on the panel
                panel = view.getParent() instanceof AutoCarousel ? panel : (View) view.getParent();
            }
        }
        SwipeGallery gallery = find(overlay, SwipeGallery.class).get(0);
        gallery.performItemClick(gallery.getSelectedView(), 0, 0);
        // Three tagged images and then the gallery item were tapped; the listener received the
        // tags 2, 1, 1 and then 3.
        assertEquals(Arrays.asList(2, 1, 1, 3), tags);

        // After the taps the panel is invisible. show() reveals it, and a tap on the panel hides
        // it again without adding a tag, so the count stays at 4.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        overlay.show();
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(4, tags.size());

        int[] mode = new int[1];
        // The static hook records the mode it is given and claims the event when that mode is
        // positive; finally restores null so other tests are unaffected.
        BannerOverlay.touchHandler = (event, m) -> (mode[0] = m) > 0;
        try {
            assertTrue(overlay.onTouchEvent(at(5)));
            assertEquals(1, mode[0]);
        } finally {
            BannerOverlay.touchHandler = null;
        }
    }

    @Test
    public void carouselLoopsScrollsByItselfAndFlingsOneStep() throws Exception {
        AutoCarousel carousel = new AutoCarousel(activity, new AppConfig());
        carousel.addBitmap(image(Color.RED));
        carousel.addBitmap(image(Color.GREEN));
        carousel.addBitmap(image(Color.BLUE));
        activity.setContentView(carousel);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeGallery gallery = carousel.gallery;
        // Three bitmaps are served as 65535 positions that repeat them, with position 3 giving the
        // same object as position 0 (3 mod 3), so the gallery can keep moving one way.
        assertEquals(65535, gallery.getCount());
        assertSame(gallery.getAdapter().getItem(0), gallery.getAdapter().getItem(3));
        int start = gallery.getSelectedItemPosition();

        // the carousel's timer posts its first step after 3 s
        LocalServer.await(() -> !shadowOf(Looper.getMainLooper()).isIdle());
        // The timer's step arrives in real time, so the line above polls until it is queued.
        // Settling then runs the resulting scroll to its end, one item forward.
        settle();
        assertEquals(start + 1, gallery.getSelectedItemPosition());

        // a swipe drags before it flings
        gallery.onScroll(at(200), at(190), 10, 0);
        // A 10 px drag left and then a fling at -1000 px/s move the selection one item forward.
        gallery.onFling(at(200), at(50), -1000, 0);
        settle();
        assertEquals(start + 2, gallery.getSelectedItemPosition());
        gallery.onScroll(at(50), at(60), -10, 0);
        // The mirrored drag and fling move it one item back and set the last-fling-right flag.
        gallery.onFling(at(50), at(200), 1000, 0);
        settle();
        assertEquals(start + 1, gallery.getSelectedItemPosition());
        assertTrue(gallery.getLastFlingRight());

        // off the screen the timer stops; back on it, it starts again
        activity.setContentView(new View(activity));
        settle();
        // With the carousel detached, nothing is queued after 4.5 s of real time, longer than the
        // 3 s first delay; reattaching makes a step appear again.
        Thread.sleep(4500);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        activity.setContentView(carousel);
        LocalServer.await(() -> !shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void dotGalleryTakesItemsAndReplacesOne() {
        DotGallery gallery = new DotGallery(activity, 40);
        Bitmap red = image(Color.RED);
        // Given a mutable list, setBitmapAt replaces only index 1, and index 0 keeps the same
        // object.
        gallery.setItems(new ArrayList<Bitmap>(Arrays.asList(red, image(Color.GREEN))));
        assertEquals(2, gallery.getAdapter().getCount());
        Bitmap blue = image(Color.BLUE);
        gallery.setBitmapAt(blue, 1);
        ImageView second = (ImageView) gallery.getAdapter().getView(1, null, gallery);
        assertSame(blue, ((BitmapDrawable) second.getDrawable()).getBitmap());
        assertSame(red, gallery.getAdapter().getItem(0));
    }

    @Test
    public void detailViewThumbTapAndSummaryToggle() {
        AppConfig item = new AppConfig();
        // Three image addresses joined with the separator that ItemDetailView splits on, giving
        // three thumbs and three gallery items.
        item.format = String.join(RegexTable.getString(5), "http://127.0.0.1/a.png", "http://127.0.0.1/b.png",
                "http://127.0.0.1/c.png");
        ItemDetailView view = new ItemDetailView(activity, item);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        ThumbnailStrip strip = find(view, ThumbnailStrip.class).get(0);
        assertEquals(3, strip.getChildCount());
        assertEquals(View.GONE, view.thumbnailGallery.getVisibility());
        // Tapping the third thumb makes the gallery visible and selects its index, 2.
        strip.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, view.thumbnailGallery.getVisibility());
        assertEquals(2, view.thumbnailGallery.getSelectedItemPosition());

        ImageView toggle = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            // Keeps the last direct ImageView child, which is the summary toggle.
            toggle = view.getChildAt(i) instanceof ImageView ? (ImageView) view.getChildAt(i) : toggle;
        }
        assertEquals(5, view.summaryText.getMaxLines());
        // The icons are compared by sampled pixel. One tap raises maxLines from 5 to 999 and
        // changes the icon; a second tap restores both.
        int folded = colour(toggle);
        toggle.performClick();
        assertEquals(999, view.summaryText.getMaxLines());
        assertNotEquals(folded, colour(toggle));
        toggle.performClick();
        assertEquals(5, view.summaryText.getMaxLines());
    }

    @Test
    public void detailViewShowsItsDownloadsStateAndProgress() {
        AppConfig item = new AppConfig();
        item.format = "http://127.0.0.1/a.png";
        item.description = "http://127.0.0.1/app.apk";
        ItemDetailView view = new ItemDetailView(activity, item);
        ItemDownloadListener listener = new ItemDownloadListener(view);
        File file = new File(activity.getFilesDir(), "app.apk");
        // Two updates are sent: state 3 for this item's own address, then state 0 for another
        // address. The view must end at downloadState 4 with the matching status text.
        listener.onStateChanged(new DownloadItem(activity, item.description, file), 3);
        listener.onStateChanged(new DownloadItem(activity, "http://127.0.0.1/other.apk", file), 0);
        // The listener's updates reach the view through the main looper, so it is idled before
        // each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, view.downloadState);
        assertEquals(ResourceLoader.loadString(activity, 25), view.statusText.getText().toString());
        listener.onProgress(new DownloadItem(activity, item.description, file), 40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(ResourceLoader.loadString(activity, 22), 40), view.statusText.getText().toString());
    }
}

/*
 * Shows a horizontally swipeable strip of bitmaps with a badge image underneath and advances it on
 * a timer. Each addBitmap call rebuilds the adapter from the whole list, recenters the selection
 * and then tries to start the timer, which runs only once there are at least two bitmaps. The
 * timer runs CarouselTimerTask on a background thread. That task posts scrollTask to the handler,
 * so CarouselScrollTask moves the gallery on the handler's thread. Attaching and detaching start
 * and stop the timer, and item clicks go through CarouselClickRelay to the listener stored by
 * setOnClickListener.
 */
package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valbevex.cnewkagx.model.AppConfig;
import com.valbevex.adlauncher.util.ResourceLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AutoCarousel extends FrameLayout {
    private Context context;
    SwipeGallery gallery;
    private BitmapGalleryAdapter adapter;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Milliseconds between automatic steps; it is static, so every carousel shares it.
     */
    private static int intervalMs = 4000;
    /**
     * Bound to the thread that builds the view, so posted scroll steps run there and not on the
     * timer thread.
     */
    Handler handler = new Handler();

    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    private AppConfig adInfo;
    View.OnClickListener userClickListener;

    Runnable scrollTask = new CarouselScrollTask(this);

    public AutoCarousel(Context context, AppConfig adInfo) {
        super(context);
        this.context = context;
        this.adInfo = adInfo;

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.addView(contentLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);


        gallery = new SwipeGallery(context);
        gallery.setSpacing(0);
        contentLayout.addView(gallery, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        ImageView badge = new ImageView(context);
        Drawable dot = ResourceLoader.getDrawable(context, 3);
        badge.setImageDrawable(dot);
        contentLayout.addView(badge, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);


        // Nothing is scheduled here because the bitmap list is still empty; scrolling starts from
        // addBitmap or onAttachedToWindow once two bitmaps exist.
        startAutoScroll();

        gallery.setOnItemClickListener(new CarouselClickRelay(this));
    }


    private void startAutoScroll() {
        // The timer is created at most once while the view is attached; detaching cancels it.
        if (bitmaps.size() > 1) {
            if (timer == null) {
                timerTask = new CarouselTimerTask(this);
                timer = new Timer();
                // The first step comes after 3000 ms and then one every intervalMs, so steps fall
                // at 3 s, 7 s, 11 s and so on.
                timer.schedule(timerTask, 3000, intervalMs);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            // Reset to null so a later attach builds a new Timer, since a cancelled Timer cannot
            // schedule tasks again.
            timer = null;
        }
    }

    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
        // Every call gives the new adapter a fresh array of the whole list; adding a third bitmap
        // yields a three-element array.
        Bitmap[] arr = new Bitmap[bitmaps.size()];
        arr = bitmaps.toArray(arr);
        adapter = new BitmapGalleryAdapter(context, arr);
        gallery.setAdapter(adapter);
        // Selects the middle index by integer division, so a count of 5 selects position 2.
        gallery.setSelection(adapter.getCount() / 2);
        adapter.notifyDataSetChanged();
        startAutoScroll();
    }

    /**
     * Stores the callback for gallery item clicks instead of registering it on this view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener callback) {
        userClickListener = callback;
    }
}

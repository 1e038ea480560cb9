/*
 * Builds an overlay holding an AutoCarousel with two icons over it and a hidden control panel with
 * one image button. The child clicks that are relayed to a listener all go to the single listener
 * in userClickListener, and views carry tags so that listener can tell them apart: 2 for the top
 * icon, 1 for the bottom icon and the panel image, and 3 set by the body relay. show reveals the
 * panel, and tapping the panel hides it again. In any mode other than 0, touches go to the shared
 * static touchHandler when one is set.
 */
package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valbevex.cnewkagx.model.AppConfig;
import com.valbevex.adlauncher.util.DownloadHelper;
import com.valbevex.adlauncher.util.ResourceLoader;

public class BannerOverlay extends LinearLayout {

    public static BannerOverlay primaryInstance = null;
    public static BannerOverlay secondaryInstance = null;
    /**
     * Shared by every overlay; when it is set, it receives the touches of overlays whose mode is
     * not 0.
     */
    public static TouchHandler touchHandler = null;

    /**
     * Receives the clicks relayed from the children; while it is null those clicks do nothing.
     */
    View.OnClickListener userClickListener;

    private Context context;

    private AutoCarousel carousel;

    private LinearLayout controlPanel;
    private ImageView closeButton;
    private FrameLayout imageHolder;

    /**
     * With 0 the overlay gets a translucent black background and normal touch handling; any other
     * value gives a transparent background and sends touches to touchHandler.
     */
    private int mode;

    private AppConfig adInfo = null;

    public BannerOverlay(Context context, AppConfig config, Bitmap bitmap, int mode) {
        super(context);
        this.context = context;
        adInfo = config;
        this.mode = mode;

        // config is replaced by a fresh AppConfig with quota 2, so addCloseButton always takes
        // the quota-2 branch. The carousel still receives config.
        adInfo = new AppConfig();
        adInfo.quota = 2;
        adInfo.height = 30;

        this.setGravity(Gravity.CENTER);

        LinearLayout viewFrame = new LinearLayout(this.context);
        this.addView(viewFrame, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        imageHolder = new FrameLayout(this.context);
        viewFrame.addView(imageHolder, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        carousel = new AutoCarousel(context, config);
        // The carousel starts with a single bitmap, so its timer does not run until setImage adds
        // a second one.
        carousel.addBitmap(bitmap);
        imageHolder.addView(carousel, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        if (mode == 0) {
            // Alpha 0x99 is 153 of 255, about 60% opaque black.
            this.setBackgroundColor(0x99000000);
        } else {
            this.setBackgroundColor(Color.TRANSPARENT);
        }

        closeButton = new ImageView(context);
        closeButton.setImageDrawable(ResourceLoader.getDrawable(context, 16));

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Both margins share one 2 dp value, which keeps the icon near the carousel's top-right
        // corner.
        closeParams.topMargin = closeParams.rightMargin = DownloadHelper.dpToPx(this.context, 2);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        carousel.addView(closeButton, closeParams);
        // Tag 2 tells the shared listener this icon was tapped; the bottom icon and the panel
        // image use tag 1.
        closeButton.setTag(2);
        closeButton.setOnClickListener(new OverlayImageClickRelay(this));
        // This uses AutoCarousel's override, so gallery item taps reach OverlayBodyClickRelay,
        // which tags the tapped view 3.
        carousel.setOnClickListener(new OverlayBodyClickRelay(this));

        // Must run after the carousel is built, because the icon is added to the carousel.
        addCloseButton();

        buildControlPanel();
    }

    private void buildControlPanel() {
        controlPanel = new LinearLayout(context);
        controlPanel.setOrientation(LinearLayout.VERTICAL);
        // The spacer takes 8 of the 10 weight units, which pushes the image below it toward the
        // bottom of the panel.
        controlPanel.setWeightSum(10);

        // A height of 0 lets the weight alone size the spacer.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 0);

        View spacing = new View(context);
        layoutParams.weight = 8;
        controlPanel.addView(spacing, layoutParams);

        controlPanel.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView nextImage = new ImageView(context);

        nextImage.setImageDrawable(ResourceLoader.getDrawable(context, 30));
        controlPanel.addView(nextImage);
        nextImage.setTag(1);
        nextImage.setOnClickListener(new OverlayNextClickRelay(this));

        //End of NEXT button
        GradientDrawable backDrawable = new GradientDrawable();
        // Rounded 20 dp corners, filled with the same translucent black as the mode-0 background.
        backDrawable.setCornerRadius(DownloadHelper.dpToPx(context, 20));
        backDrawable.setColor(0x99000000);

        controlPanel.setBackgroundDrawable(backDrawable);

        imageHolder.addView(controlPanel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        controlPanel.setOnClickListener(new OverlayPanelClickRelay(this));
        // Starts invisible, so the panel appears only after show.
        controlPanel.setVisibility(View.INVISIBLE);
    }

    final void hidePanel() {
        controlPanel.setVisibility(View.INVISIBLE);
    }

    private void addCloseButton() {
        ImageView closeIcon;
        closeIcon = new ImageView(this.context);
        if (adInfo.quota == 2) {
            closeIcon.setImageDrawable(ResourceLoader.getDrawable(context, 28));
        } else {
            closeIcon.setImageDrawable(ResourceLoader.getDrawable(context, 29));
        }
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        closeParams.rightMargin = DownloadHelper.dpToPx(this.context, 15);
        // The icon sits 15 dp from the right edge and 40 dp from the bottom edge of the carousel.
        closeParams.bottomMargin = DownloadHelper.dpToPx(this.context, 40);
        carousel.addView(closeIcon, closeParams);
        closeIcon.setTag(1);
        closeIcon.setOnClickListener(new OverlayCloseClickRelay(this));

    }

    public void show() {
        controlPanel.setVisibility(View.VISIBLE);
    }

    public void setImage(Bitmap bitmap) {
        carousel.addBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With mode 0 or no handler set, the normal view touch handling applies.
        if (touchHandler == null || mode == 0) {
            return super.onTouchEvent(event);
        } else {
            return touchHandler.onTouch(event, mode);
        }
    }

    /**
     * Stores the callback for the child views instead of registering it on this view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener callback) {
        userClickListener = callback;
    }

}

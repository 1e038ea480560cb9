/*
 * Shows a bitmap stretched into a square sized from the screen, with a close icon anchored at the
 * bottom centre. Clicks on the icon go through PopupClickRelay to the listener set with
 * setCloseListener. The icon is created hidden.
 */
package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valbevex.adlauncher.util.DownloadHelper;
import com.valbevex.adlauncher.util.ResourceLoader;

public class ImagePopup extends FrameLayout {

    private Context context;
    /**
     * Both sides come from the same calculation, so the popup is always square.
     */
    private int popupSize;
    private int popupSizeHeight;
    private int imageWidth;
    private int imageHeight;
    /**
     * Fraction of the smaller screen side used for each side of the popup.
     */
    private float sizeRatio = 0.8f;

    View.OnClickListener clickListener;

    private ImageView closeButton;

    public ImagePopup(Context context, Bitmap bitmap) {
        super(context);
        this.context = context;
        // Must run before the image is added, because its layout params read popupSize and
        // popupSizeHeight.
        computeSize();

        LayoutParams layoutParams = new LayoutParams(popupSize, popupSizeHeight);
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        // FIT_XY stretches the bitmap to fill the square, so its aspect ratio is not kept.
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        this.addView(image, layoutParams);

        layoutParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = DownloadHelper.dpToPx(context, 5);
        closeButton = new ImageView(context);
        closeButton.setImageDrawable(ResourceLoader.getDrawable(context, 17));
        closeButton.setVisibility(View.GONE);
        this.addView(closeButton, layoutParams);
        closeButton.setOnClickListener(new PopupClickRelay(this));
    }

    private void computeSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        imageWidth = wm.getDefaultDisplay().getWidth();
        imageHeight = wm.getDefaultDisplay().getHeight();

        // A 1080 by 1920 display gives 1080, and 1080 * 0.8 gives 864 pixels per side; the int
        // cast drops any fraction.
        int minDimension = Math.min(imageWidth, imageHeight);

        popupSize = (int) (minDimension * sizeRatio);
        popupSizeHeight = (int) (minDimension * sizeRatio);
    }

    public void setCloseListener(View.OnClickListener listener) {
        clickListener = listener;
    }

}

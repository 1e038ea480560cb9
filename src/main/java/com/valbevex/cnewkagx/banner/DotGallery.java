/*
 * A Gallery backed by an ImageListAdapter over a list of bitmaps that, after normal drawing,
 * paints a centered row of dot indicators along the bottom edge, one per item. Flings are turned
 * into single D-pad steps, so each swipe moves one item. Dots appear only once setDotBitmaps has
 * been called, and items come in through setItems or setBitmapAt.
 */
package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.List;

public class DotGallery extends Gallery {
    private Bitmap dotOn;
    private Bitmap dotOff;
    /**
     * Width and height of each item view; ImageListAdapter reads it only when it creates a view,
     * so a value set after construction still applies to views created later.
     */
    int dotSize;

    public DotGallery(Context context, int dotSize) {
        // The attribute constructor runs first and sets WRAP_CONTENT, which this line then
        // overrides.
        this(context,null);
        this.dotSize = dotSize;
    }

    public DotGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dotSize = LayoutParams.WRAP_CONTENT;
        ImageListAdapter adapter = new ImageListAdapter(this);
        setAdapter(adapter);
    }

    private void drawDots(Canvas canvas) {
        int count = getAdapter().getCount();
        if(count > 0 && dotOn != null && dotOff != null) {
            int dotWidth = dotOn.getWidth();
            int dotHeight = dotOn.getHeight();
            int selectIndex = getSelectedItemPosition();
            // Start x that centers count dots with 10px gaps; for width 480, dot width 20 and 3
            // dots, (480 - 60 - 20) / 2 = 200, giving dots at 200, 230 and 260.
            int blankWidth = (getWidth() - dotWidth*count - (count -1)*10)/2;
            int y = getHeight() - dotHeight - 10;
            for(int i=0;i<count;i++) {
                // The selected position gets dotOff and every other position gets dotOn.
                if(i != selectIndex) {
                    canvas.drawBitmap(dotOn, blankWidth,y, null);
                }
                else {
                    canvas.drawBitmap(dotOff, blankWidth,y, null);
                }
                blankWidth += dotWidth + 10;
            }
        }
    }

    private boolean isFlingLeft(MotionEvent e,MotionEvent e1) {
        // True when the second event lies right of the first, which onFling maps to DPAD_LEFT.
        return e1.getX() > e.getX();
    }

    public void setBitmapAt(Bitmap bitmap,int position) {
        ImageListAdapter adapter = (ImageListAdapter) this.getAdapter();
        adapter.getItems().set(position, bitmap);
        adapter.notifyDataSetChanged();
    }

    public void setDotBitmaps(Bitmap on,Bitmap off) {
        this.dotOn = on;
        this.dotOff = off;
        // Marks both bitmaps as 240 dpi, so canvas drawing scales them against the screen density.
        this.dotOn.setDensity(240);
        this.dotOff.setDensity(240);
    }

    public void setItems(List items) {
        ImageListAdapter adapter = (ImageListAdapter) getAdapter();
        adapter.setItems(items);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawDots(canvas);
    }

    @Override
    public boolean onFling(MotionEvent e,MotionEvent e1,float velocityX,float velocityY) {
        // A fling becomes one D-pad key step, so it moves exactly one item instead of scrolling
        // freely.
        int code = isFlingLeft(e,e1) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        this.onKeyDown(code, null);
        return true;
    }
}

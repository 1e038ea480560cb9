/*
 * Supplies a Gallery with full-size image popups built from a fixed bitmap array, wrapping
 * positions with a modulo so that a multi-image array scrolls as if it had no end.
 */
package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

public class BitmapGalleryAdapter extends BaseAdapter {
    private Context context;
    private Bitmap[] bitmaps;

    /**
     * 构造方法
     * @param context 应用程序的Context
     * @param bitmaps 数组型的需要显示的图片
     */
    public BitmapGalleryAdapter(Context context, Bitmap[] bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        if(this.bitmaps.length == 1){
            return 1;
        }
        // With more than one bitmap, the reported count is 65535 and positions wrap; for three
        // bitmaps, position 4 maps to index 4 % 3 = 1.
        return 65535;
    }

    @Override
    public Object getItem(int position) {
        return this.bitmaps[position % bitmaps.length];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int index = position % bitmaps.length;
        final Bitmap bitmap = this.bitmaps[index];
        Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(
                Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT);
        // A new popup is built on every call; convertView is never reused.
        ImagePopup imagePopup = new ImagePopup(context, bitmap);
        imagePopup.setLayoutParams(layoutParams);
        imagePopup.setCloseListener(new NoopClickListener(this));
        return imagePopup;
    }
}

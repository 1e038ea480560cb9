/*
 * Adapter behind DotGallery that holds a list of bitmaps and shows each one as a square ImageView
 * sized by the gallery's dotSize. Its count also sets how many dots DotGallery draws.
 */
package com.valbevex.cnewkagx.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.valbevex.adlauncher.util.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

class ImageListAdapter extends BaseAdapter
{
    final DotGallery gallery;
    /**
     * Items must be Bitmaps, because getView casts each one. setItems replaces this list rather
     * than copying it, and DotGallery.setBitmapAt writes into it directly.
     */
    List items = new ArrayList();

    ImageListAdapter(DotGallery gallery) {
        this.gallery = gallery;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView view = null;
        // New views are configured once; a recycled convertView keeps its earlier settings and
        // only gets the new drawable.
        if (convertView == null) {
            view = new ImageView(this.gallery.getContext());
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setLayoutParams(new Gallery.LayoutParams(this.gallery.dotSize,this.gallery.dotSize));
        }
        else {
            view = (ImageView) convertView;
        }

        Bitmap bitmap = (Bitmap)this.items.get(position);
        Drawable drawable = ResourceLoader.toDrawable(this.gallery.getContext(),bitmap);
        view.setImageDrawable(drawable);
        return view;
    }
}

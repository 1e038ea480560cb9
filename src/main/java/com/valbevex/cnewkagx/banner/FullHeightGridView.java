/*
 * A GridView that measures with an almost unbounded AT_MOST height, so it takes the height of all
 * its rows.
 */
package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.widget.GridView;

public class FullHeightGridView extends GridView {
    public FullHeightGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by two because a MeasureSpec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

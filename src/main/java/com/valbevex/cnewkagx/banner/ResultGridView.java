/*
 * Shows a four-column grid of ad items with a spinner and a text label in front of it until data
 * arrives. showLoading hides the grid and shows the spinner, and setItems replaces the list and
 * adapter and switches back to the grid. Tapping an item looks up the full ad record by the item's
 * order field. It then starts the engine's activity with that record as JSON.
 */
package com.valbevex.cnewkagx.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbevex.adlauncher.AdEngine;
import com.valbevex.cnewkagx.data.AdRepository;
import com.valbevex.cnewkagx.model.AdConfig;
import com.valbevex.cnewkagx.model.AppConfig;
import com.valbevex.adlauncher.util.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

public class ResultGridView extends FrameLayout implements AdapterView.OnItemClickListener {
    private FullHeightGridView grid;
    private FrameLayout loadingView;

    private ItemListAdapter adapter;
    private List<AppConfig> items = new ArrayList<AppConfig>();
    private Context context;

    public ResultGridView(Context context) {

        super(context);
        this.context = context;
        grid = new FullHeightGridView(context);
        grid.setNumColumns(4);
        grid.setVerticalSpacing(0);
        grid.setHorizontalSpacing(-1);
        grid.setOnItemClickListener(this);
        // Hidden at first, so the loading view is what shows until setItems is called.
        grid.setVisibility(View.GONE);
        grid.setFocusable(true);
        grid.setFocusableInTouchMode(true);
        // A transparent selector removes the pressed highlight from items.
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, 1);
        layoutparams.gravity = Gravity.CENTER;
        addView(grid, layoutparams);

        loadingView = new FrameLayout(context);
        // Added after the grid, so it is drawn on top of the grid within the frame.
        this.addView(loadingView);
        LinearLayout loadingInner = new LinearLayout(this.context);
        loadingInner.setGravity(Gravity.CENTER);
        loadingInner.setOrientation(LinearLayout.VERTICAL);

        LayoutParams loadingParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER;
        loadingView.addView(loadingInner, loadingParams);

        ProgressBar progress = new ProgressBar(context);
        loadingInner.addView(progress);
        TextView txtLoading = new TextView(context);
        txtLoading.setText(ResourceLoader.loadString(context, 2));
        txtLoading.setTextColor(Color.BLACK);
        txtLoading.setTextSize(14f);
        loadingInner.addView(txtLoading);

    }


    public void showLoading() {
        grid.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void setItems(List<AppConfig> items) {
        // Keeps the caller's list itself, so onItemClick reads whatever that list holds at click
        // time.
        this.items = items;
        adapter = new ItemListAdapter(this.context, items);
        grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Focus is turned off once items are shown, which overrides the focusable settings from
        // the constructor.
        grid.setFocusable(false);
        grid.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent mainIntent = new Intent(this.context, AdEngine.getInstance(context, null, null).activityClass);

        // Puts 2 under the key from string resource 14; MediaLoader puts 1 under the same key.
        mainIntent.putExtra(ResourceLoader.loadString(this.context, 14), 2);

        // The position indexes this.items, which is the list the adapter was built from; if no
        // record matches, adConfig is null and the toJson call below throws.
        AdConfig adConfig = AdRepository.getInstance(context).findByOrder(items.get(position).order);

        mainIntent.putExtra(ResourceLoader.loadString(this.context, 21), adConfig.toJson()
                .toString());
        context.startActivity(mainIntent);
    }

}

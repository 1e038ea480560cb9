package com.raltanix.guhanyu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows the fed keywords as TextViews spread over the view, each animated in.
 */
public class KeywordsFlow extends FrameLayout implements View.OnClickListener {
	/** go2Show type: the keywords shrink in from twice their size; any other type grows them from nothing. */
	public static final int ANIMATION_OUT = 2;
	private static final int[] COLORS = { 0xFFB71C1C, 0xFF0D47A1, 0xFF1B5E20, 0xFF4A148C, 0xFFE65100, 0xFF263238 };

	/**
	 * Stays 0 until setDuration is called, so until then the keywords appear without a visible
	 * animation.
	 */
	private long animDuration;
	private List<String> keywords = new ArrayList<String>();
	private OnClickListener itemClickListener;
	private Random random = new Random();

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		animDuration = duration;
	}

	public void feedKeyword(String keyword) {
		keywords.add(keyword);
	}

	/** Forgets the fed keywords; the next go2Show shows only those fed after this. */
	public void rubKeywords() {
		keywords.clear();
	}

	/** The listener gets the tapped keyword's TextView, also for keywords shown before it was set. */
	public void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	public void onClick(View view) {
		if (itemClickListener != null) {
			itemClickListener.onClick(view);
		}
	}

	/** Replaces what is shown with the fed keywords, one per row, each at a random place in its row. */
	public void go2Show(int animType) {
		removeAllViews();
		// Before the first layout the size is 0, so the screen width and half the screen height
		// stand in.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels / 2;
		for (int i = 0; i < keywords.size(); i++) {
			TextView text = new TextView(getContext());
			text.setText(keywords.get(i));
			// 18 to 31 sp.
			text.setTextSize(18 + random.nextInt(14));
			text.setTextColor(COLORS[random.nextInt(COLORS.length)]);
			text.setOnClickListener(this);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The left edge falls anywhere in the first four fifths, e.g. 0 to 863 px of 1080.
			// max(1, ...) keeps nextInt from throwing when width * 4 / 5 is 0.
			params.leftMargin = random.nextInt(Math.max(1, width * 4 / 5));
			// The height is split into equal rows: 10 keywords in 800 px start at 0, 80, ..., 720.
			// The loop body only runs with at least one keyword, so this never divides by 0.
			params.topMargin = height * i / keywords.size();
			addView(text, params);

			float from = animType == ANIMATION_OUT ? 2f : 0f;
			// true makes scale and fade share one interpolator so they run in step. Both are
			// centred on the text.
			AnimationSet animation = new AnimationSet(true);
			animation.addAnimation(new ScaleAnimation(from, 1f, from, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
			animation.addAnimation(new AlphaAnimation(0f, 1f));
			animation.setDuration(animDuration);
			text.startAnimation(animation);
		}
	}
}

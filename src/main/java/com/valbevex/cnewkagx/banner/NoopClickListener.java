/*
 * Click listener whose onClick does nothing at all.
 */
package com.valbevex.cnewkagx.banner;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

	NoopClickListener(BitmapGalleryAdapter adapter) {
		super();
	}

	public void onClick(View view) {
	}
}

// Stand-in for the ad SDK core's ad screen (not this project's code): an empty screen.
package com.valbevex.adlauncher;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}

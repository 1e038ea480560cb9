/*
 * Drives the home screen under Robolectric. It checks that the keyword view shows ten consecutive
 * rows of the character table, and that the shake control and a large enough accelerometer change
 * both replace them. It also checks that tapping a character opens its detail with its id, that
 * the query starts a search only when text is entered, and that back raises a toast.
 */
package com.raltanix.guhanyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * setup() takes the activity through create, start and resume, so the keyword view is already
	 * filled when a test reads it.
	 */
	private static HomeActivity start() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** The characters shown, after checking that they are ten rows of ghy with consecutive ids. */
	static List<String> shown(HomeActivity home) {
		KeywordsFlow flow = (KeywordsFlow) home.findViewById(R.id.frameLayout1);
		assertEquals(10, flow.getChildCount());
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			texts.add(((TextView) flow.getChildAt(i)).getText().toString());
			// Each id must equal the first id plus the position, e.g. ids 41 to 50, so the ten
			// characters come from one unbroken run of rows in view order.
			assertEquals(ScreensTest.idOf(texts.get(0)) + i, ScreensTest.idOf(texts.get(i)));
		}
		return texts;
	}

	@Test
	public void startShowsTenCharactersOfGhy() {
		shown(start());
	}

	@Test
	public void shakeTextAndShakingBringNewCharacters() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before start() because ShakeListener looks up the default
		// accelerometer only once, in its constructor.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		HomeActivity home = start();
		List<String> before = shown(home);
		home.findViewById(R.id.shake).performClick();
		List<String> afterTap = shown(home);
		assertNotEquals(before, afterTap);

		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The first reading only sets the baseline. The change of 3 m/s² to the second reading is
		// well below the 15 m/s² threshold, so the characters stay.
		shadowOf(sensors).sendSensorEventToListeners(reading(accelerometer, 0f));
		shadowOf(sensors).sendSensorEventToListeners(reading(accelerometer, 3f));
		assertEquals(afterTap, shown(home));
		// From x = 3 to x = 25 the change is 22, which is above 15, so this reading counts as a
		// shake.
		shadowOf(sensors).sendSensorEventToListeners(reading(accelerometer, 25f));
		assertNotEquals(afterTap, shown(home));
	}

	private static SensorEvent reading(Sensor sensor, float x) {
		return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { x, 0f, 9.8f }).build();
	}

	@Test
	public void tapOnCharacterOpensItsDetail() {
		HomeActivity home = start();
		KeywordsFlow flow = (KeywordsFlow) home.findViewById(R.id.frameLayout1);
		TextView third = (TextView) flow.getChildAt(2);
		third.performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
		// The extra must be the row id of the tapped character, looked up by its text.
		assertEquals(ScreensTest.idOf(third.getText().toString()), detail.getIntExtra("item_id", -1));
	}

	@Test
	public void queryOpensSearchOnlyWithTextAndFavoritesOpen() {
		HomeActivity home = start();
		home.findViewById(R.id.favoritebtn).performClick();
		assertEquals(Favorite.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// With the field still empty, the query starts nothing.
		home.findViewById(R.id.query).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		((EditText) home.findViewById(R.id.editText1)).setText("hao");
		home.findViewById(R.id.query).performClick();
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("hao", search.getStringExtra("searchContent"));
	}

	@Test
	public void firstBackShowsExitToast() {
		HomeActivity home = start();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出古汉语字典", ShadowToast.getTextOfLatestToast());
	}
}

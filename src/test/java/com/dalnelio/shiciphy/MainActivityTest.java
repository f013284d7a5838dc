/*
 * Launches the app as the home screen would and checks that a first start opens the splash and
 * stores the poem count, that a later start opens nothing, and that the like menu item switches
 * the tab and its icon.
 */
package com.dalnelio.shiciphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The start: the manifest's launcher activity, as the launcher would open it. */
	@SuppressWarnings("unchecked")
	static MainActivity start() throws Exception {
		// Resolving the launcher through the package manager makes the test fail if the manifest
		// names another activity or the cast to MainActivity no longer holds.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalnelio.shiciphy");
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(launch.getComponent().getClassName());
		return (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
	}

	@Test
	public void firstStartOpensSplashAndMenuSwitchesPages() throws Exception {
		MainActivity main = start();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(logoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(100, main.getSharedPreferences("WALLPAGESETTING", 0).getInt("portryCount", 0));
		// After the first start has stored the count, a second launch starts no further activity.
		assertNull(shadowOf(start()).getNextStartedActivity());

		assertEquals(0, main.getTabHost().getCurrentTab());
		shadowOf(main).clickMenuItem(R.id.my_like);
		assertEquals(1, main.getTabHost().getCurrentTab());
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		// Rebuilding the menu after the switch gives the selected tab its pressed icon and the
		// other tab its plain one.
		assertEquals(R.drawable.mylike_press, shadowOf(menu.findItem(R.id.my_like).getIcon()).getCreatedFromResId());
		assertEquals(R.drawable.poetry_list, shadowOf(menu.findItem(R.id.tab_poetry_list).getIcon()).getCreatedFromResId());
	}
}

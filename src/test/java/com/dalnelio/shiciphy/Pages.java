package com.dalnelio.shiciphy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalnelio.shiciphy.DB.mydb;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's screens as the program joins them, under Robolectric. */
final class Pages {
	private Pages() {
	}

	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** A tab page, with MainActivity as its parent as the TabHost gives it. */
	static <T extends Activity> ActivityController<T> page(Class<T> type, MainActivity main) {
		ActivityController<T> c = Robolectric.buildActivity(type);
		shadowOf(c.get()).setParent(main);
		c.setup();
		idle();
		return c;
	}

	/** The splash: its logo fades in over its 3000 ms, which imports gushi.json. */
	static logoActivity splash() {
		logoActivity logo = Robolectric.buildActivity(logoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		return logo;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for work done on the app's own threads. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			idle();
			Thread.sleep(20);
		}
	}

	static mydb db(Activity a) {
		return new mydb(a.getApplicationContext());
	}
}

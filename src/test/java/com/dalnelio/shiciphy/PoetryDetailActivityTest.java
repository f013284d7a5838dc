/*
 * Drives the detail page over the 100 imported poems: opening it from a list row, stepping up and
 * down with toasts at rows 1 and 100, toggling the like, and, when no id is passed, showing the
 * poem the widget last stored and going to MainActivity on back.
 */
package com.dalnelio.shiciphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnelio.shiciphy.DB.mydb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoetryDetailActivityTest {
	private MainActivity main;
	private mydb db;

	@Before
	public void open() {
		Pages.splash();
		main = Pages.main();
		db = Pages.db(main);
	}

	private PoetryDetailActivity detail(Intent intent) {
		return Robolectric.buildActivity(PoetryDetailActivity.class, intent).setup().get();
	}

	private String text(PoetryDetailActivity d) {
		return ((TextView) d.findViewById(R.id.poetry)).getText().toString();
	}

	@Test
	public void rowOpensDetailThatStepsWithinBoundsAndTogglesLike() throws Exception {
		PoetryListActivity list = Pages.page(PoetryListActivity.class, main).get();
		ListView rows = list.findViewById(R.id.draft_list);
		Pages.idleUntil(() -> rows.getCount() > 5);
		// List position 4 is row id 5, since positions start at 0 and the imported ids at 1.
		rows.performItemClick(null, 4, 4);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(PoetryDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(db.selectOne(5).toString(), text(detail(opened)));

		PoetryDetailActivity first = detail(new Intent().putExtra("id", 1));
		// At row 1 the up button only toasts and the text stays on row 1.
		first.findViewById(R.id.up).performClick();
		assertEquals("已经是第一首了", ShadowToast.getTextOfLatestToast());
		assertEquals(db.selectOne(1).toString(), text(first));
		first.findViewById(R.id.down).performClick();
		assertEquals(db.selectOne(2).toString(), text(first));

		PoetryDetailActivity last = detail(new Intent().putExtra("id", 100));
		last.findViewById(R.id.down).performClick();
		assertEquals("已经是最后一首了", ShadowToast.getTextOfLatestToast());
		assertEquals(db.selectOne(100).toString(), text(last));
		// Two taps on the like button take the row from 0 to 1 and back.
		last.findViewById(R.id.set_like).performClick();
		assertEquals(1, db.selectOne(100).getIsLike());
		last.findViewById(R.id.set_like).performClick();
		assertEquals(0, db.selectOne(100).getIsLike());
	}

	@Test
	public void withoutIdShowsWidgetPoemAndBackOpensMain() {
		// The page falls back to the id stored under this key when the intent carries none.
		main.getSharedPreferences("WALLPAGESETTING", 0).edit().putInt("com.xjy.PoetryId", 7).commit();
		PoetryDetailActivity d = detail(new Intent());
		assertEquals(db.selectOne(7).toString(), text(d));
		// Back is sent as a key event so the page's own key handling runs; it starts MainActivity
		// and finishes.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(),
				shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		assertTrue(d.isFinishing());
	}
}

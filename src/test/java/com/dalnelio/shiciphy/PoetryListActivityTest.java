/*
 * Tests the poem list page: paging by 15 rows through a footer button, importing an empty category
 * from a bundled database after a dialog, toggling a like from a row, copying the bundled database
 * again after a copy that broke partway, and keeping overlapping loads from mixing their rows.
 * Each test first runs the splash, so category 0 holds the 100 imported poems.
 */
package com.dalnelio.shiciphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.dalnelio.shiciphy.DB.Snippet;
import com.dalnelio.shiciphy.DB.mydb;
import com.dalnelio.shiciphy.model.poetry;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoetryListActivityTest {
	private MainActivity main;
	private PoetryListActivity page;
	private ListView rows;

	@Before
	public void open() {
		Pages.splash();
		main = Pages.main();
		page = Pages.page(PoetryListActivity.class, main).get();
		rows = page.findViewById(R.id.draft_list);
	}

	private int shown() {
		// The load-more button sits in the list as a footer, so it is taken off the count.
		return rows.getCount() - rows.getFooterViewsCount();
	}

	@Test
	public void categoryListsFifteenAndLoadsMoreUntilNoneLeft() throws Exception {
		Pages.idleUntil(() -> shown() == 15);
		poetry first = (poetry) rows.getItemAtPosition(0);
		assertEquals("静夜思", first.getTitle());
		// Each click adds 15 rows; the seventh page has only 10 left, which gives 100.
		for (int expected : new int[] { 30, 45, 60, 75, 90, 100 }) {
			page.findViewById(R.id.loadmore_btn).performClick();
			Pages.idleUntil(() -> shown() == expected);
		}
		page.findViewById(R.id.loadmore_btn).performClick();
		// One more click finds nothing and toasts instead of adding rows.
		Pages.idleUntil(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100, shown());
	}

	@Test
	public void emptyCategoryImportsFromBundledDatabaseWhenConfirmed() throws Exception {
		new File(Snippet.DATABASE_PATH).getParentFile().mkdirs();
		// Deleting the copied database file makes the next open copy it afresh from the app's
		// resources.
		new File(Snippet.DATABASE_PATH, Snippet.DATABASE_FILENAME).delete();
		mydb db = Pages.db(page);

		main.getActionBar().setSelectedNavigationItem(2);
		Pages.idle();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("是否现在加载他", shadowOf(ask).getMessage().toString());
		// Declining leaves category 2 with no rows.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Pages.idle();
		assertEquals(0, db.getIsOpen(2));

		main.getActionBar().setSelectedNavigationItem(1);
		Pages.idle();
		ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Pages.idle();
		AlertDialog progress = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Accepting shows a progress dialog, loads the category's three rows, closes the dialog
		// and adds them to the stored count, 100 + 3 = 103.
		Pages.idleUntil(() -> shown() == 3);
		assertFalse(progress.isShowing());
		assertEquals("登高", ((poetry) rows.getItemAtPosition(0)).getTitle());
		assertEquals(3, db.getIsOpen(1));
		assertEquals(103, page.getSharedPreferences("WALLPAGESETTING", 0).getInt("portryCount", 0));
		assertEquals("恭喜加载成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowToggleFlipsLikeInDatabase() throws Exception {
		Pages.idleUntil(() -> shown() == 15);
		mydb db = Pages.db(page);
		// Position 2 is row id 3, and the row's own toggle writes the like straight to the
		// database.
		View row = rows.getAdapter().getView(2, null, rows);
		row.findViewById(R.id.is_like).performClick();
		assertEquals(1, db.selectOne(3).getIsLike());
		row.findViewById(R.id.is_like).performClick();
		assertEquals(0, db.selectOne(3).getIsLike());
	}

	@Test
	public void importCopyThatFailsPartwayIsMadeAgainOnNextOpen() throws Exception {
		new File(Snippet.DATABASE_PATH).getParentFile().mkdirs();
		new File(Snippet.DATABASE_PATH, Snippet.DATABASE_FILENAME).delete();
		Context app = page.getApplicationContext();
		Resources real = app.getResources();
		// A context whose raw resource stream allows one read of up to 4096 bytes and then throws,
		// so the copy stops after its first chunk.
		Context diskFull = new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						return new FilterInputStream(real.openRawResource(id)) {
							private boolean first = true;

							@Override
							public int read(byte[] b) throws IOException {
								if (!first) {
									throw new IOException("no space left");
								}
								first = false;
								return read(b, 0, 4096);
							}
						};
					}
				};
			}
		};
		Snippet.openDatabase(diskFull);
		// Opening again with the real context ends with the full table of 9 rows, so a partial
		// file is not kept.
		SQLiteDatabase copied = Snippet.openDatabase(app);
		Cursor c = copied.rawQuery("select count(*) from t_poetry", null);
		c.moveToFirst();
		assertEquals(9, c.getInt(0));
		c.close();
		copied.close();
	}

	@Test
	public void eachLoadShowsItsOwnRowsWhenLoadsOverlap() throws Exception {
		Pages.idleUntil(() -> shown() == 15);
		mydb db = Pages.db(page);
		for (int i = 0; i < 3; i++) {
			poetry p = new poetry();
			p.setTitle("宋" + i);
			p.setFlag(1);
			db.insert(p);
		}
		List<Runnable> background = new ArrayList<>();
		// Background tasks are queued instead of run, so the category switch and the load-more
		// click both start before either finishes.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		main.getActionBar().setSelectedNavigationItem(1);
		Pages.idle();
		page.findViewById(R.id.loadmore_btn).performClick();
		background.forEach(Runnable::run);
		Pages.idle();
		// Only the three flag-1 rows inserted above are shown, the first inserted one first, with
		// no rows from the other load.
		assertEquals(3, shown());
		assertEquals("宋0", ((poetry) rows.getItemAtPosition(0)).getTitle());
	}
}

/*
 * Places the home-screen widget under the WidgetHost shadow and checks what it shows and does: the
 * stored poem in three list rows with the stored text colour and size, the like button and its
 * icon, refresh and the text and wallpaper broadcasts, the open-detail button, and the activity
 * that a list tap starts.
 */
package com.dalnelio.shiciphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnelio.shiciphy.DB.mydb;
import com.dalnelio.shiciphy.model.poetry;
import com.dalnelio.shiciphy.widget.WidgetProvider;
import com.dalnelio.shiciphy.widget.WidgetService;
import com.dalnelio.shiciphy.widget.poetryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class WidgetTest {
	private Application app;
	private SharedPreferences prefs;
	private mydb db;
	private WidgetHost host;
	private int widget;

	@Before
	public void open() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("WALLPAGESETTING", 0);
		db = new mydb(app);
		host = Shadow.extract(AppWidgetManager.getInstance(app));
	}

	/** The launcher places the widget and binds its list's factory, which loads once. */
	private void place() {
		// Recreating views only while the widget is created inflates its layout once; turned off
		// again, later updates are applied onto the views the test already holds.
		host.setAlwaysRecreateViewsDuringUpdate(true);
		widget = host.createWidget(WidgetProvider.class, R.layout.widget);
		host.setAlwaysRecreateViewsDuringUpdate(false);
		// The test builds the list's factory from the service and loads it once, and keeps it in
		// WidgetHost.list so data-change notices reach it.
		WidgetHost.list = Robolectric.setupService(WidgetService.class).onGetViewFactory(new Intent());
		WidgetHost.list.onCreate();
		WidgetHost.list.onDataSetChanged();
	}

	private TextView row(int position) {
		ListView words = host.getViewFor(widget).findViewById(R.id.words);
		// Each row is the factory's RemoteViews for that position, applied with the widget's list
		// as parent.
		return (TextView) WidgetHost.list.getViewAt(position).apply(app, words);
	}

	private int centre(int viewId) {
		ImageView image = host.getViewFor(widget).findViewById(viewId);
		// Reads one pixel near the top-left of the image's bitmap as a sample of what is drawn.
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10);
	}

	private poetry shown() {
		// The widget stores the row id of its poem under this key.
		return db.selectOne(prefs.getInt("com.xjy.PoetryId", 0));
	}

	@Test
	public void placedWidgetShowsAStoredPoemInTheStoredStyleAndOpensIt() {
		Pages.splash();
		Pages.main();
		prefs.edit().putInt("textColor", Color.RED).putInt("textSize", 22).commit();
		place();
		ListView words = host.getViewFor(widget).findViewById(R.id.words);
		assertEquals(3, words.getAdapter().getCount());
		poetry p = shown();
		assertEquals(p.getTitle(), row(0).getText().toString());
		assertEquals(p.getAuthor(), row(1).getText().toString());
		assertEquals(p.getContent(), row(2).getText().toString());
		assertEquals(Color.RED, row(2).getCurrentTextColor());
		// Widget text sizes scale with density, not with the scaled density the settings sample
		// uses.
		assertEquals(22 * app.getResources().getDisplayMetrics().density, row(2).getTextSize(), 0.01);
		// The shown poem's like state is also stored in the preferences and matches the database.
		assertEquals(p.getIsLike(), prefs.getInt("com.xjy.IsLike", -1));

		shadowOf(app).clearNextStartedActivities();
		host.getViewFor(widget).findViewById(R.id.goto_main).performClick();
		assertEquals(PoetryDetailActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void likeButtonTogglesTheShownPoemAndItsIcon() {
		Pages.splash();
		place();
		int before = shown().getIsLike();
		host.getViewFor(widget).findViewById(R.id.setlike).performClick();
		Pages.idle();
		assertEquals(1 - before, shown().getIsLike());
		// Each toggle flips the row and swaps the icon between two fixed colours.
		assertEquals(before == 0 ? 0xffe53935 : 0xffbdbdbd, centre(R.id.setlike));
		host.getViewFor(widget).findViewById(R.id.setlike).performClick();
		Pages.idle();
		assertEquals(before, shown().getIsLike());
		assertEquals(before == 0 ? 0xffbdbdbd : 0xffe53935, centre(R.id.setlike));
	}

	@Test
	public void refreshAndTextChangeReloadTheListAndWallpaperChangeRedraws() {
		Pages.splash();
		place();
		prefs.edit().putInt("textSize", 30).commit();
		// Refresh reloads the list, so the newly stored size shows.
		host.getViewFor(widget).findViewById(R.id.refresh).performClick();
		Pages.idle();
		assertEquals(30 * app.getResources().getDisplayMetrics().density, row(0).getTextSize(), 0.01);
		prefs.edit().putInt("textColor", Color.BLUE).commit();
		// The text-changed broadcast alone recolours the rows, with no refresh pressed.
		app.sendBroadcast(new Intent("com.xjy.appTextChangedWidgetUpdate"));
		Pages.idle();
		assertEquals(Color.BLUE, row(0).getCurrentTextColor());

		prefs.edit().putInt("WALLPAGEID", R.drawable.wall9).commit();
		app.sendBroadcast(new Intent("com.xjy.appWidgetUpdate"));
		Pages.idle();
		assertEquals(0xff8e7cc3, centre(R.id.wallpage));
	}

	@Test
	public void listTapActivityTogglesTheWidgetPoemsRow() {
		poetry only = new poetry();
		only.setPoetryId(500);
		only.setTitle("静夜思");
		db.insert(only);
		// The database holds just this poem, as row 1, and the stored count says one.
		prefs.edit().putInt("portryCount", 1).commit();
		place();
		poetryActivity tap = Robolectric.buildActivity(poetryActivity.class,
				new Intent().putExtra(WidgetProvider.CLICK_LIST, "4")).create().get();
		assertEquals("加入收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(1, db.selectOne(1).getIsLike());
		assertTrue(tap.isFinishing());
	}
}

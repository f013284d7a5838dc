/*
 * Covers the settings pages hosted in MainActivity's tabs: the wallpaper gallery stores the tapped
 * drawable and tells the widget, the text page restyles its sample from the colour board and size
 * bar and keeps stored values when nothing is picked, and the about entries start an installed app
 * or toast when none handles them.
 */
package com.dalnelio.shiciphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.IntentFilter;
import android.graphics.Color;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalnelio.shiciphy.adapter.CoverFlow;
import com.dalnelio.shiciphy.widget.WidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
	private Application app;
	private MainActivity main;
	private SharedPreferences prefs;

	@Before
	public void open() {
		app = RuntimeEnvironment.getApplication();
		main = Pages.main();
		prefs = app.getSharedPreferences("WALLPAGESETTING", 0);
	}

	@Test
	public void wallpaperTapStoresItsDrawableAndTellsTheWidget() {
		BackgroundActivity page = Pages.page(BackgroundActivity.class, main).get();
		// The gallery is the page's whole content view, so it is the content frame's first child.
		CoverFlow flow = (CoverFlow) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// Position 1 maps to one wallpaper drawable and position 10 to another, and each tap also
		// toasts that wallpaper's name.
		flow.performItemClick(null, 1, 1);
		assertEquals(R.drawable.wall9, prefs.getInt("WALLPAGEID", 0));
		assertEquals("已设置壁纸为：安之若素", ShadowToast.getTextOfLatestToast());
		flow.performItemClick(null, 10, 10);
		assertEquals(R.drawable.wall11, prefs.getInt("WALLPAGEID", 0));
		assertEquals("已设置壁纸为：雄飞雌从", ShadowToast.getTextOfLatestToast());
		// The second recorded broadcast carries the widget-update action and reaches the widget
		// provider.
		Intent sent = shadowOf(app).getBroadcastIntents().get(1);
		assertEquals("com.xjy.appWidgetUpdate", sent.getAction());
		assertTrue(shadowOf(app).getReceiversForIntent(sent).get(0) instanceof WidgetProvider);
	}

	@Test
	public void pickedColourAndSizeRestyleSampleAndSaveKeepsUnpickedValues() {
		prefs.edit().putInt("textColor", Color.BLUE).putInt("textSize", 20).commit();
		textSettingsActivity page = Pages.page(textSettingsActivity.class, main).get();
		// Saving before anything is picked writes back the stored colour and size unchanged.
		page.findViewById(R.id.submit).performClick();
		assertEquals(Color.BLUE, prefs.getInt("textColor", 0));
		assertEquals(20, prefs.getInt("textSize", 0));

		View picker = page.findViewById(R.id.colorPickerView);
		// A touch at the left edge and the bottom gives hue 0 and saturation 1 on the colour
		// board, which is pure red.
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, picker.getHeight(), 0));
		((SeekBar) page.findViewById(R.id.text_size)).setProgress(30);
		TextView sample = page.findViewById(R.id.color_text);
		assertEquals(Color.RED, sample.getCurrentTextColor());
		// The sample's size is set in sp, so in pixels it is 30 times the scaled density.
		assertEquals(30 * page.getResources().getDisplayMetrics().scaledDensity, sample.getTextSize(), 0.01);
		page.findViewById(R.id.submit).performClick();
		assertEquals(Color.RED, prefs.getInt("textColor", 0));
		assertEquals(30, prefs.getInt("textSize", 0));
		assertEquals("com.xjy.appTextChangedWidgetUpdate", shadowOf(app).getBroadcastIntents().get(1).getAction());
		assertEquals("保存文本配置成功", ShadowToast.getTextOfLatestToast());
	}

	private void click(SettingsActivity page, String key) {
		// Calls the entry's click listener directly rather than going through a click on the
		// preference screen.
		Preference entry = page.findPreference(key);
		entry.getOnPreferenceClickListener().onPreferenceClick(entry);
	}

	@Test
	public void aboutEntriesStartWhatIsInstalledElseToast() {
		SettingsActivity page = Pages.page(SettingsActivity.class, main).get();
		shadowOf(app).clearNextStartedActivities();
		click(page, "feedback_by_weibo");
		assertEquals("未检测到受支持的微博客户端，请尝试其它反馈渠道。", ShadowToast.getTextOfLatestToast());
		// Once an activity with that component exists, the same entry starts it instead of
		// toasting.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(
				new ComponentName("me.imid.fuubo", "me.imid.fuubo.ui.WeiboEditorActivity"));
		click(page, "feedback_by_weibo");
		assertEquals("me.imid.fuubo.ui.WeiboEditorActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// From here on, starting an intent that no activity resolves fails, which makes the next
		// entry toast.
		shadowOf(app).checkActivities(true);
		click(page, "flysend_promotion");
		assertEquals("抱歉，非魅族手机不支持该选项！", ShadowToast.getTextOfLatestToast());
		ComponentName store = new ComponentName("store", "store.Open");
		IntentFilter link = new IntentFilter(Intent.ACTION_VIEW);
		link.addCategory(Intent.CATEGORY_DEFAULT);
		link.addDataScheme("mstore");
		// Registering an activity that accepts VIEW links of that scheme lets the store entry
		// start it.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, link);
		click(page, "feedback_by_mzstore");
		assertEquals("mstore", shadowOf(app).getNextStartedActivity().getScheme());
		// Only the two toasts above were shown, so the store entry started its activity without
		// one.
		assertEquals(2, ShadowToast.shownToastCount());
	}
}

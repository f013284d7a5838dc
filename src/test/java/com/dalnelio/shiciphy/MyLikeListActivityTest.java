/*
 * Follows a liked poem from the liked list into its detail page and back: the list fills off the
 * main thread, a tapped row opens the detail with its row id, sharing sends the shown text and the
 * title, and unliking empties the list when the page resumes.
 */
package com.dalnelio.shiciphy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnelio.shiciphy.model.poetry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyLikeListActivityTest {

	@Test
	public void listsLikedPoemsReloadsOnResumeAndSharesOne() throws Exception {
		Pages.splash();
		MainActivity main = Pages.main();
		ActivityController<MyLikeListActivity> c = Pages.page(MyLikeListActivity.class, main);
		ListView rows = c.get().findViewById(R.id.draft_list);
		// The rows arrive from another thread, so the test polls; the splash leaves row 78 as the
		// only liked poem.
		Pages.idleUntil(() -> rows.getCount() == 1);
		assertEquals("离思", ((poetry) rows.getItemAtPosition(0)).getTitle());

		rows.performItemClick(null, 0, 0);
		Intent opened = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(MyLikePoetryDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals(78, opened.getIntExtra("id", 0));
		MyLikePoetryDetail detail = Robolectric.buildActivity(MyLikePoetryDetail.class, opened).setup().get();
		detail.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(((TextView) detail.findViewById(R.id.poetry)).getText().toString(),
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("离思", send.getStringExtra(Intent.EXTRA_SUBJECT));

		detail.findViewById(R.id.set_like).performClick();
		// Pausing and resuming stands in for coming back from the detail page, which makes the
		// list load again.
		c.pause().resume();
		Pages.idleUntil(() -> rows.getCount() == 0);
		// An empty reload shows this toast instead of rows.
		assertEquals("赶紧收藏一个吧", ShadowToast.getTextOfLatestToast());
	}
}

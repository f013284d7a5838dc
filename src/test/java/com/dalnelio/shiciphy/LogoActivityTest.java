/*
 * Checks that the splash, once its 3000 ms have passed, has stored the 100 bundled poems, all in
 * flag 0, with row 78 liked and row 77 not, and has handed over to MainActivity and finished.
 */
package com.dalnelio.shiciphy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalnelio.shiciphy.DB.mydb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

	@Test
	public void splashStoresBundledPoemsThenOpensMain() {
		logoActivity logo = Pages.splash();
		mydb db = Pages.db(logo);
		assertEquals(100, db.getPoetryCount());
		assertEquals(100, db.getIsOpen(0));
		assertEquals(1, db.selectOne(78).getIsLike());
		assertEquals(0, db.selectOne(77).getIsLike());
		assertEquals("静夜思", db.selectOne(1).getTitle());
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());
	}
}

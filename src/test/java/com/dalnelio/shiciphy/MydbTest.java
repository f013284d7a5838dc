/*
 * Exercises mydb's paging, per-flag counts, like toggling and liked-neighbour lookups on 20 rows
 * whose flag alternates between 1 and 0.
 */
package com.dalnelio.shiciphy;

import static org.junit.Assert.assertEquals;

import com.dalnelio.shiciphy.DB.mydb;
import com.dalnelio.shiciphy.model.TotalPoetry;
import com.dalnelio.shiciphy.model.poetry;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MydbTest {
	private mydb db;

	/** Rows 1 to 20; the odd ones have flag 1, the even ones flag 0. */
	@Before
	public void fill() {
		db = new mydb(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 20; i++) {
			poetry p = new poetry();
			p.setPoetryId(i);
			p.setTitle("t" + i);
			p.setContent("c" + i);
			p.setFlag(i % 2);
			db.insert(p);
		}
	}

	@Test
	public void pagesAreRowOffsetsWithinAFlagAndCountsArePerFlag() {
		ArrayList<poetry> page = new ArrayList<poetry>();
		// The third argument is an offset within flag 1's rows 1, 3, 5 ... 19, so offset 5 starts
		// at the sixth of them, row 11.
		db.selectPoetryList(1, page, 5);
		assertEquals(5, page.size());
		assertEquals(11, page.get(0).getId());
		// Offset 10 is past flag 1's ten rows, so nothing is added and the list keeps the five
		// from before.
		db.selectPoetryList(1, page, 10);
		assertEquals(5, page.size());
		assertEquals(10, db.getIsOpen(0));
		assertEquals(0, db.getIsOpen(2));
		assertEquals(20, db.getPoetryCount());
	}

	@Test
	public void likeTogglesOnRowIdAndAnyOtherValueUnlikes() {
		// A second argument of 0 likes the row, while 2, like any other value, unlikes it;
		// TotalPoetry's static value follows each change.
		db.setLike(4, 0);
		assertEquals(1, db.selectOne(4).getIsLike());
		assertEquals(1, TotalPoetry.getIsLike());
		assertEquals(0, db.selectOne(5).getIsLike());
		db.setLike(4, 2);
		assertEquals(0, db.selectOne(4).getIsLike());
		assertEquals(0, TotalPoetry.getIsLike());
	}

	@Test
	public void likedNeighboursStopAtEitherEnd() {
		for (int id : new int[] { 3, 7, 12 }) {
			db.setLike(id, 0);
		}
		assertEquals(7, db.selectUpLike(12).getId());
		// Past either end of the liked rows the lookup gives an empty poetry whose poetryId is 0
		// rather than null.
		assertEquals(0, db.selectUpLike(3).getPoetryId());
		assertEquals(12, db.selectNextLike(7).getId());
		assertEquals(0, db.selectNextLike(12).getPoetryId());
		db.delete(7);
		assertEquals(3, db.selectUpLike(12).getId());
		db.deleteAll();
		assertEquals(0, db.getPoetryCount());
	}
}

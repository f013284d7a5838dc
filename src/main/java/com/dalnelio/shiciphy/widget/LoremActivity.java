/*
 * Activity that only logs a line after the base onCreate and sets no content view.
 */
package com.dalnelio.shiciphy.widget;

import android.app.Activity;
import android.os.Bundle;

public class LoremActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("进入LoremActivity");
	}
}

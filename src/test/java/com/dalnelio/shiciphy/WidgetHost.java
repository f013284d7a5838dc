package com.dalnelio.shiciphy;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's widget host, on top of Robolectric's: an update for the provider reaches every
 * placed widget, and a data change reaches the list's factory, as a launcher does.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {
	/** The factory that the host has bound for the widget's list. */
	static RemoteViewsService.RemoteViewsFactory list;

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		updateAppWidget(getAppWidgetIds(provider), views);
	}

	@Implementation
	protected void notifyAppWidgetViewDataChanged(int[] appWidgetIds, int viewId) {
		if (viewId == R.id.words) {
			list.onDataSetChanged();
		}
	}
}

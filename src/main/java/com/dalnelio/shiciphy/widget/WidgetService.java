/*
 * Gives the widget host a new LoremViewsFactory for each request, built from the application
 * context and the incoming intent.
 */
package com.dalnelio.shiciphy.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {
  @Override
  public RemoteViewsFactory onGetViewFactory(Intent intent) {
	  return(new LoremViewsFactory(this.getApplicationContext(),
				    intent));
  }
}

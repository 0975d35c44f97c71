/*
 * Sets every widget instance being updated to the cleaner widget layout and makes its button open
 * CleanerWidgetActivity.
 */
package com.lorvanex.forandroid.cleanerwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lorvanex.forandroid.R;

public class CleanerWidgetMain extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {
            int currentWidgetId = appWidgetIds[i];

            Intent intent = new Intent(context, CleanerWidgetActivity.class);
            // The same intent and request code 0 are used for every id, so all instances share one
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_view_cleaner);
            remoteViews.setOnClickPendingIntent(R.id.btn_widget_cleaner, pendingIntent);

            appWidgetManager.updateAppWidget(currentWidgetId, remoteViews);
        }
    }
}

/*
 * Tests the cleaner widget. Clicking the button of a widget created from CleanerWidgetMain opens
 * CleanerWidgetActivity, which first requests storage write permission. When the request is
 * denied, the activity stays open and starts nothing. When the permission is already granted, it
 * finishes at once and opens JunkCleanActivity.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.pm.PackageManager;

import com.lorvanex.forandroid.cleanerwidget.CleanerWidgetActivity;
import com.lorvanex.forandroid.cleanerwidget.CleanerWidgetMain;
import com.lorvanex.forandroid.ui.JunkCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class CleanerWidgetTest extends Nav {

    @Test
    public void widgetClickOpensCleaner() {
        ShadowAppWidgetManager m = shadowOf(AppWidgetManager.getInstance(app()));
        int id = m.createWidget(CleanerWidgetMain.class, R.layout.widget_view_cleaner);
        m.getViewFor(id).findViewById(R.id.btn_widget_cleaner).performClick();
        opens(CleanerWidgetActivity.class);
    }

    @Test
    public void cleanerNeedsStoragePermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        CleanerWidgetActivity denied = open(CleanerWidgetActivity.class);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        // The denial arrives with request code 123 and must leave the screen open with nothing
        // launched.
        denied.onRequestPermissionsResult(123, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(denied.isFinishing());
        assertNull(next());
        // Granting the permission beforehand makes a new instance go straight to the cleaner.
        shadowOf(app()).grantPermissions(perms);
        assertTrue(open(CleanerWidgetActivity.class).isFinishing());
        opens(JunkCleanActivity.class);
    }
}

/*
 * Tests the app-sharing list. AppShareMain shows one row per installed package, and ticking a
 * row's checkbox marks that position checked in ListAdapter. For the test app's own row, the
 * overflow menu either opens MainActivity or starts an intent wrapping a send of the package's
 * Play Store link. The second test calls ListAdapter.getView directly, to check that it keeps one
 * checkbox per position when rows are drawn out of order or twice.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.lorvanex.forandroid.appshare.AppShareMain;
import com.lorvanex.forandroid.appshare.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppShareTest extends Nav {

    @Test
    public void listsAppsAndOpensOrSharesOne() {
        AppShareMain a = open(AppShareMain.class);
        // Drains posted work so the package list is in the adapter before it is counted.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        assertEquals(a.getPackageManager().getInstalledPackages(0).size(), adapter.getCount());
        int pos = 0;
        while (!a.getPackageName().equals(((PackageInfo) adapter.getItem(pos)).packageName)) pos++;
        // Turns the adapter position into a child index, since ListView keeps only its visible
        // rows as children.
        View row = list.getChildAt(pos - list.getFirstVisiblePosition());

        ((CheckBox) row.findViewById(R.id.select)).performClick();
        assertTrue(adapter.isChecked(pos));

        row.findViewById(R.id.overflow_in_li).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        PopupMenu.OnMenuItemClickListener l = shadowOf(popup).getOnMenuItemClickListener();
        // Menu items are clicked through the popup's listener, without drawing the popup.
        l.onMenuItemClick(menu.findItem(R.id.open));
        opens(MainActivity.class);
        l.onMenuItemClick(menu.findItem(R.id.share));
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rowsDrawnOutOfOrderKeepOneCheckboxEach() {
        AppShareMain a = open(AppShareMain.class);
        List<PackageInfo> packages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PackageInfo p = new PackageInfo();
            p.packageName = "app" + i;
            p.applicationInfo = a.getApplicationInfo();
            packages.add(p);
        }
        ListAdapter adapter = new ListAdapter(a, packages, a.getPackageManager(), Arrays.asList(false, false, false));
        ListView list = new ListView(a);
        // Position 2 is drawn first, then position 0 twice. The checkbox list must still hold 3
        // entries, with index 2 holding the checkbox of the view drawn for position 2, so it is
        // keyed by position, not appended in draw order.
        View last = adapter.getView(2, null, list);
        adapter.getView(0, null, list);
        adapter.getView(0, null, list);
        assertEquals(3, adapter.getCheckbox().size());
        assertSame(last.findViewById(R.id.select), adapter.getCheckbox().get(2));
    }
}

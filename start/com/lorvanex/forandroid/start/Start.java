/*
 * Runs either as a plain program or as a JUnit test: main hands the single test to JUnitCore, and
 * launch copies this machine's memory and disk figures into Robolectric's ActivityManager and
 * StatFs shadows. It then resolves the launcher activity through the package manager, drives it
 * through Robolectric's setup, and prints its title followed by the visible texts of its view
 * tree. The shadows must be filled before the activity is built, so that code reading memory or
 * storage during startup sees these figures.
 */
package com.lorvanex.forandroid.start;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as Android launches it: the application class first, then
 * the manifest's LAUNCHER activity through its lifecycle; prints the texts its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Prints each failure's stack trace to standard error, then exits with 0 when the test passed
     * and 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The host stands in for the device: its memory and storage figures are this machine's.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // /proc/meminfo gives kilobytes; meminfo converts them to bytes, the unit that MemoryInfo
        // uses.
        memory.totalMem = meminfo("MemTotal:");
        memory.availMem = meminfo("MemAvailable:");
        ShadowActivityManager activityManager = shadowOf(context.getSystemService(ActivityManager.class));
        activityManager.setMemoryInfo(memory);
        File disk = new File("/");
        ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(),
                (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE), (int) (disk.getFreeSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first activity in this package that answers MAIN with LAUNCHER; if there is
        // none, get(0) throws and the test fails.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(context, info.activityInfo.name);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // first screen is laid out before anything is printed.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println(activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Reads the first line that starts with key, strips every non-digit and scales kilobytes to
     * bytes: "MemTotal: 16314272 kB" gives 16705814528. Returns 0 if no line matches.
     */
    private static long meminfo(String key) throws Exception {
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith(key)) {
                return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
            }
        }
        return 0;
    }

    /**
     * Walks the tree depth first, in child order; a view that is not VISIBLE hides its whole
     * subtree, and empty texts are skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}

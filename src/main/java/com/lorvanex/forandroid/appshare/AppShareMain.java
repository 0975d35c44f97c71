/*
 * Fetches every installed package with no extra flags and gives each one a background flag that
 * starts as false. The packages are shown in a ListView built in code and filled through
 * ListAdapter.
 */
package com.lorvanex.forandroid.appshare;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed packages through ListAdapter.
 */
public class AppShareMain extends AppCompatActivity {
    static List<PackageInfo> appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        List<Boolean> backgrounds = new ArrayList<>();
        // One false per package keeps the flag list the same length as the package list, which
        // index-based lookups rely on.
        for (int i = 0; i < packages.size(); i++) {
            backgrounds.add(false);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ListAdapter(this, packages, packageManager, backgrounds));
        setContentView(listView);
    }
}

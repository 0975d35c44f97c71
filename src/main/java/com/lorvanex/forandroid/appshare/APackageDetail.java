/*
 * Pairs two parallel lists by index: the background flag at index i belongs to the package at
 * index i, so both lists must be the same length.
 */
package com.lorvanex.forandroid.appshare;

import android.content.pm.PackageInfo;

import java.util.List;

/**
 * The listed packages with one background flag each.
 */
public class APackageDetail {
    List<PackageInfo> packageInfos;
    List<Boolean> backgrounds;

    public APackageDetail(List<PackageInfo> packageInfos, List<Boolean> backgrounds) {
        this.packageInfos = packageInfos;
        this.backgrounds = backgrounds;
    }

    public boolean getBackground(int index) {
        return backgrounds.get(index);
    }
}

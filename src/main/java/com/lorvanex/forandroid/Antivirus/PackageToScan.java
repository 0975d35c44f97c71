/*
 * Mutable record for one installed app to scan. The constructor fills all four strings, and the
 * setters replace them one at a time. The label, package name and APK path can be read back
 * through getters.
 */
package com.lorvanex.forandroid.Antivirus;

/**
 * One installed app to scan: its label, package name, APK path and version.
 */
public class PackageToScan {

    private String appName;
    private String packageName;
    private String pathOfAPK;
    private String version;

    public PackageToScan(String appName, String packageName, String pathOfAPK, String version) {
        this.appName = appName;
        this.packageName = packageName;
        this.pathOfAPK = pathOfAPK;
        this.version = version;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPathOfAPK() {
        return pathOfAPK;
    }

    public void setPathOfAPK(String pathOfAPK) {
        this.pathOfAPK = pathOfAPK;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

/*
 * Runs a foreground service that, on each start, walks the installed packages on a background
 * AsyncTask and collects each one's label, package name, version and APK path into a list. It
 * reports per-package progress in its ongoing notification. onStartCommand prepares the
 * notification manager and channel, queues the scan, then posts the foreground notification. The
 * task's callbacks write through the outer notificationBuilder and notificationManager fields, so
 * both must be set before the first progress update reaches the main thread. A finished scan
 * changes the notification text to "Scanned" and takes the service out of the foreground.
 */
package com.lorvanex.forandroid.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import androidx.annotation.Nullable;

import com.lorvanex.forandroid.Antivirus.PackageToScan;
import com.lorvanex.forandroid.MainActivity;
import com.lorvanex.forandroid.R;

import java.util.ArrayList;

public class BoostService extends Service {
    private static final String EXAMPLE_EXTRA = "EXAMPLE_EXTRA";
    /**
     * Channel id used both when creating the channel on Android O and later and when building the
     * notification, so the two must match.
     */
    private static final String CHANNEL_ID = "BOOST";
    private static final int NOTIF_ID=1;
    /**
     * Rebuilt on every start in showNotif and shared with the scan task, which edits its content
     * text and reposts it under NOTIF_ID.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Holds the task from the most recent start only; onDestroy cancels this one, and
     * showScanResult compares against it to decide whether to stop.
     */
    private ScanAppsAsyncTask scanAppsAsyncTask;

    private long startTime;



    private void showNotif() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.putExtra(EXAMPLE_EXTRA, 1);

        // A fixed request code with FLAG_UPDATE_CURRENT makes every start reuse one PendingIntent,
        // refreshing its extras rather than adding another.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 12321, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSound(null)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);
        // Posting under NOTIF_ID makes this the foreground notification; later notify calls with
        // the same id replace its content instead of adding a second one.
        startForeground(NOTIF_ID, notificationBuilder.build());
    }


    private void updateNotif(){
        notificationManager.notify(NOTIF_ID, notificationBuilder.build());

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must run first: it is the only place notificationManager is assigned, and on O and later
        // the channel has to exist before a notification is posted to it.
        createNotificationChannel();

        startTime = System.currentTimeMillis();
        // The task is queued before showNotif sets notificationBuilder. This works because execute
        // runs only onPreExecute synchronously, while progress and result callbacks are posted to
        // the main thread and so run after onStartCommand returns.
        doScanApps();
        showNotif();

        // Not sticky: if the process is killed mid-scan, the system does not restart the service
        // on its own.
        return START_NOT_STICKY;
    }

    private void createNotificationChannel() {
        // Creating a channel with an id that already exists does not add a duplicate, so this can
        // repeat on every start.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_LOW);


            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(serviceChannel);
        } else {
            // Before O there are no channels; the manager is still fetched because updateNotif and
            // showScanResult use it.
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanAppsAsyncTask != null) {
            // Cancels with interrupt: the package loop sees isCancelled and stops, and onCancelled
            // then runs instead of onPostExecute, so the notification never shows "Scanned".
            scanAppsAsyncTask.cancel(true);
        }
    }



    private void doScanApps(){
        scanAppsAsyncTask=new ScanAppsAsyncTask();
        // On the default AsyncTask executor tasks run one at a time, so a task from a later start
        // waits until the earlier one finishes.
        scanAppsAsyncTask.execute();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }

    private class ScanAppsAsyncTask extends AsyncTask<String,String,Long> {
        private ArrayList<PackageToScan> listOfAppsToScan;
        // Each task counts its own packages, so a second start cannot reset a running count.
        private int appsToScanCount = 0;

        @Override
        protected Long doInBackground(String... params) {
            // Always returns null here, so showScanResult receives null.
            return scanInstalledApps(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            lockOrientation();
            appsToScanCount =0;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            showScanProgress(values);
        }

        @Override
        protected void onPostExecute(Long aLong) {
            showScanResult(aLong);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            unlockOrientation();
        }

        private void lockOrientation() {

        }

        private void unlockOrientation() {

        }

        /**
         * Runs on the main thread only after a scan that was not cancelled; the Long argument is
         * passed only to the base onPostExecute.
         */
        protected void showScanResult(Long result) {
            super.onPostExecute(result);

            unlockOrientation();

            notificationBuilder.setContentText("Scanned");
            notificationManager.notify(NOTIF_ID, notificationBuilder.build());
            // Drops foreground state but keeps the "Scanned" notification visible. The scan of the
            // latest start ends the service; an earlier one leaves it to the scan queued after it.
            stopForeground(false);
            if (scanAppsAsyncTask == this) {
                stopSelf();
            }




        }

        /**
         * Expects three values from publishProgress: count label, total package count, package
         * name. For the third of 42 packages the text becomes the scanning string, a space, the
         * toscan_apps string, a space, then "3/42 : " and the package name.
         */
        protected void showScanProgress(String... values) {
            super.onProgressUpdate(values);

            String countLabel = values[0];
            String totalPackages=values[1];
            String packageName=values[2];

            // A null or empty label posts no update and leaves the previous text.
            if(countLabel!=null&&countLabel.length()>0) {
                notificationBuilder.setContentText(getString(R.string.scanning) + " " + countLabel + "/" + totalPackages +" : "+ packageName);
                updateNotif();

            }

        }

        protected Long scanInstalledApps(String... params) {

            // Rebuilt from scratch on each run; the list belongs to this task alone.
            listOfAppsToScan = new ArrayList<>();
            //get list of all  apps
            getListOfAppsToScan();

            return null;
        }

        private void getListOfAppsToScan() {
            PackageManager packageManager = getPackageManager();

            // The total shown in progress comes from this first query, while the loop iterates a
            // second query of installed packages.
            int numberOfpackages=packageManager.getInstalledPackages(0).size();
            for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                // Checked once per package, so cancellation takes effect before the next entry is
                // added.
                if(isCancelled()){
                    return;
                }

               PackageToScan packageToScan = new PackageToScan(
                        packageInfo.applicationInfo.loadLabel(packageManager).toString(),
                        packageInfo.packageName,
                        packageInfo.applicationInfo.publicSourceDir,
                        packageInfo.versionName
                );

                packageToScan.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                packageToScan.setPackageName(packageInfo.packageName);
                packageToScan.setVersion(packageInfo.versionName);
                packageToScan.setPathOfAPK(packageInfo.applicationInfo.publicSourceDir);

                listOfAppsToScan.add(packageToScan);
                // Counted before publishing, so the first package reports 1, not 0.
                appsToScanCount++;
                publishProgress(getString(R.string.toscan_apps) + " "+appsToScanCount,"" + numberOfpackages,packageInfo.packageName);




            }
        }

    }
}

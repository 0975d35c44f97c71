package com.lorvanex.forandroid.Antivirus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The agent service ScanProgress starts with the FOREGROUND action. Its real-time protection is
 * not part of the app, so it only runs.
 */
public class AntivirusAgent extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

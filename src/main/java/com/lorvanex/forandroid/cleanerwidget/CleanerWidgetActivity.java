/*
 * Serves as the screen the cleaner widget opens; it shows its layout, forwards to another screen
 * and finishes itself. Below KitKat it opens CCActivity directly. Otherwise it needs write access
 * to external storage. Once that permission is granted, either already or through EasyPermissions'
 * request and callbacks, it stores the application context in ContextUtil and opens
 * JunkCleanActivity. If the permission is denied, the activity stays open.
 */
package com.lorvanex.forandroid.cleanerwidget;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.lorvanex.forandroid.CC.CCActivity;
import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.ui.JunkCleanActivity;
import com.lorvanex.forandroid.util.ContextUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CleanerWidgetActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "MainActivity";

    /**
     * Request code sent with the permission request and passed back to the permission callbacks.
     */
    private static final int RC_STORAGE_PERM = 123;
    private String[] permissionArray = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleaner_wdget_activity);

        // Devices below API 19 skip the permission check and go straight to CCActivity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(this, CCActivity.class);
            // CLEAR_TOP closes the activities above an existing instance of the target in the task
            // instead of stacking a new one on them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // With the permission already held, the application context is stored in ContextUtil
            // before JunkCleanActivity starts, the same as in onPermissionsGranted.
            if (EasyPermissions.hasPermissions(this, permissionArray)) {
                // Have Permissions
                ContextUtil.sApplicationContext = getApplicationContext();
                Intent intent = new Intent(this, JunkCleanActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // Ask for one permission
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), RC_STORAGE_PERM, permissionArray);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ContextUtil.sApplicationContext = getApplicationContext();
        Intent intent = new Intent(this, JunkCleanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The activity is not finished on denial, so its own layout stays on screen.
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        EasyPermissions.somePermissionPermanentlyDenied(this, perms);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

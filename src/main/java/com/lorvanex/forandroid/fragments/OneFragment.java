/*
 * Shows the device's RAM and internal-storage usage and opens the app's tool screens when the user
 * taps a button. onCreateView inflates fragment_one, binds the labels, progress bars and buttons,
 * and registers the fragment as the click listener for each button. onClick ignores taps that come
 * too soon after the last one, then maps the tapped view's id to an explicit Intent for the
 * matching Activity. onStart re-reads memory figures every time the fragment starts, so the labels
 * and bars show current values when the user returns. The file-scan button first checks the
 * WRITE_EXTERNAL_STORAGE permission through EasyPermissions.
 */
package com.lorvanex.forandroid.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvanex.forandroid.Antivirus.ScanProgress;
import com.lorvanex.forandroid.BS.BSMain;
import com.lorvanex.forandroid.CC.CCActivity;
import com.lorvanex.forandroid.FS.FSActivity;
import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.RB.RBActivity;
import com.lorvanex.forandroid.RB.RBProActi;
import com.lorvanex.forandroid.fixsystem.pro.MainActivity;
import com.lorvanex.forandroid.meminfo.DeviceMemory;
import com.lorvanex.forandroid.meminfo.DeviceMemoryInfo;
import com.lorvanex.forandroid.permission.manager.PermissionActivity;
import com.lorvanex.forandroid.ui.ApMActivity;
import com.lorvanex.forandroid.ui.JunkCleanActivity;
import com.lorvanex.forandroid.util.ContextUtil;

import java.text.DecimalFormat;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the one OnClickListener for all twelve buttons bound in onCreateView, so onClick must
 * handle every id registered there.
 */
public class OneFragment extends Fragment implements View.OnClickListener {

    private TextView usedSpacepercentText;
    private TextView usedrampercentagetext;
    private TextView freeramtext;
    private TextView totalramtext;
    private TextView txtTotal;
    private TextView txtAvail;

    LinearLayout repairingButton;
    RelativeLayout boostRamButton;
    RelativeLayout clearCacheButton;
    LinearLayout  cleanButton;
    LinearLayout  appManagerButton;
    LinearLayout  ramBoosterButton;
    LinearLayout fsButton;
    ProgressBar ramProgressBar;
    LinearLayout statusButton;
    LinearLayout bsButton;
    LinearLayout permissionsButton;
    ProgressBar storageProgressBar;
    private ImageButton cmdScan;

    //Storage Permissions
    private static final int RC_STORAGE_PERM = 123;
    /**
     * Holds free RAM as a Formatter size string, refreshed on each start by Raminfo.
     */
    String availRam;
    /**
     * Time of the last accepted click on the SystemClock.elapsedRealtime scale; 0 lets the first
     * tap through.
     */
    private long mLastClickTime = 0;
    /**
     * The single runtime permission the file scan needs, passed both to the check and to the
     * request.
     */
    private String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ImageButton cmdScanFiles;

    public OneFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("ServiceCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_one, container, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Stores the application context in a static field on ContextUtil, and only on KitKat
            // or later; the activity's application context is used so the stored value does not
            // hold on to this fragment's activity.
            ContextUtil.sApplicationContext = getActivity().getApplicationContext();
        }

        usedSpacepercentText =  view.findViewById(R.id.used_memory_percentage);
        storageProgressBar =  view.findViewById(R.id.progressBar);

        freeramtext =  view.findViewById(R.id.free_ram_text);
        usedrampercentagetext = view.findViewById(R.id.used_ram_percentage);
        ramProgressBar =  view.findViewById(R.id.progressbar_ram);
        txtTotal =  view.findViewById(R.id.total_internal_memory);
        txtAvail =  view.findViewById(R.id.free_internal_space);
        totalramtext = view.findViewById(R.id.total_ram_text);
        permissionsButton =  view.findViewById(R.id.btn_permissions_acti);
        ramBoosterButton = view.findViewById(R.id.btn_img_ram_booster);
        cleanButton =  view.findViewById(R.id.btn_img_cc);
        fsButton = view.findViewById(R.id.btn_fs_acti);
        appManagerButton =  view.findViewById(R.id.btn_appm_fragone);
        bsButton = view.findViewById(R.id.btn_bs_acti);
        statusButton =  view.findViewById(R.id.btn_status_acti);
        boostRamButton = view.findViewById(R.id.btn_boost_ram_prog);
        clearCacheButton =  view.findViewById(R.id.btn_clear_cache_prog);
        repairingButton = view.findViewById(R.id.repairing);
        cmdScan = view.findViewById(R.id.cmdScan);
        cmdScanFiles =  view.findViewById(R.id.cmdScanFiles);

        // setOnClickListener is called with no null check, so each of these ids must be present in
        // fragment_one.
        repairingButton.setOnClickListener(this);
        ramBoosterButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        permissionsButton.setOnClickListener(this);
        fsButton.setOnClickListener(this);
        appManagerButton.setOnClickListener(this);
        bsButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        boostRamButton.setOnClickListener(this);
        clearCacheButton.setOnClickListener(this);
        cmdScan.setOnClickListener(this);
        cmdScanFiles.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View view) {

        // Prevent rapid usage on buttons
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
        // The timestamp is only updated for accepted clicks, so the one-second window runs from
        // the last accepted tap. Example: taps at 5000, 5600 and 6100 ms; 5600 is dropped (600 <
        // 1000) and 6100 is accepted (1100 after 5000).
        mLastClickTime = SystemClock.elapsedRealtime();

        Context context = getActivity();
        // Ids with no case here are ignored; the two-id cases let a small icon button and a larger
        // panel open the same screen.
        switch (view.getId()) {
            case R.id.btn_img_ram_booster:
            case R.id.btn_boost_ram_prog:
                Intent i5 = new Intent(context, RBProActi.class);
                startActivity(i5);
                break;
            case R.id.btn_appm_fragone:
                Intent i6 = new Intent(context, ApMActivity.class);
                startActivity(i6);
                break;
            case R.id.btn_fs_acti:
                Intent i7 = new Intent(context, FSActivity.class);
                startActivity(i7);
                break;
            case R.id.btn_img_cc:
            case R.id.btn_clear_cache_prog:
                openCleanActi();
                break;
            case R.id.btn_bs_acti:
                openBSActi();
                break;
            case R.id.cmdScan:

                Intent i8 = new Intent(getActivity(), ScanProgress.class);
                // The "slot" extra carries the tapped view's id, so the plain scan and the file
                // scan send ScanProgress different values.
                i8.putExtra("slot", view.getId());
                startActivity(i8);
                break;

            case R.id.cmdScanFiles:
                // With storage permission already granted, the file scan starts at once.
                if(EasyPermissions.hasPermissions(getActivity(), permissionArray))
                {
                    Intent i9 = new Intent(getActivity(), ScanProgress.class);
                    i9.putExtra("slot", view.getId());
                    startActivity(i9);
                }
                else
                {
                    // Without the permission, EasyPermissions shows the rationale text and asks
                    // for it under request code 123; this tap does not start the scan.
                    EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), RC_STORAGE_PERM, permissionArray);
                }
                break;

            case R.id.btn_permissions_acti:
                openPermissionManager();
                break;
            case R.id.btn_status_acti:
                Intent i11 = new Intent(context, RBActivity.class);
                startActivity(i11);
                break;
            case R.id.repairing:
                Intent i12 = new Intent(context,MainActivity.class);
                startActivity(i12);
                break;
        }
    }


    private void openPermissionManager() {
        Intent i = new Intent(getActivity(),PermissionActivity.class);
        startActivity(i);
    }

    private void openBSActi() {
        Intent i = new Intent(getActivity(), BSMain.class);
        startActivity(i);
    }

    /**
     * Picks the cleaning screen by API level: CCActivity below KitKat, JunkCleanActivity on KitKat
     * and later.
     */
    private void openCleanActi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent i = new Intent(getActivity(), CCActivity.class);
            startActivity(i);
        }

        else {
            Intent i = new Intent(getActivity(), JunkCleanActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onStart() {
        // Both refreshes run before super.onStart on every start, not only on first creation, so
        // the figures follow memory changes made in other screens.
        Raminfo();
        InternalStorageInfo();
        super.onStart();
    }


    @SuppressLint("ServiceCast")
    private void Raminfo() {
        // getMemoryInfo fills mi with a snapshot of total and available memory in bytes.
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        availRam = Formatter.formatFileSize(getActivity(), mi.availMem);
        // The total-RAM label, bar and percentage need MemoryInfo.totalMem, which exists from
        // Jelly Bean; older devices get a Toast and only the free-RAM label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            DecimalFormat formatter = new DecimalFormat(" 0.00 GB");
            // Integer division happens before the conversion to double. Example: totalMem
            // 4000000000 gives 3816, then 3816 / 950 is about 4.017, shown as " 4.02 GB".
            long finalTotalRam = mi.totalMem / 1048000;
            double totalram = (double) finalTotalRam;
            if (totalramtext != null) {
                totalramtext.setText(formatter.format(totalram / 950));
            }
            // With the example numbers the bar max is 3816 and progress is 3816 - 1431 = 2385, so
            // the bar fills with used RAM. Both values are narrowed to int.
            int totalram1 = (int)(mi.totalMem / 1048000);
            int usedRam = (int)(mi.totalMem / 1048000 - mi.availMem / 1048000);

            if (ramProgressBar != null) {
                ramProgressBar.setMax(totalram1);
                ramProgressBar.setProgress(usedRam);
            }
            // Multiplying by 100 before dividing keeps the percentage in whole numbers and
            // truncates it. Example: (4000000000 - 1500000000) * 100 / 4000000000 = 62, shown as
            // "62 %".
            long usedRamValue = (mi.totalMem - mi.availMem) * 100 / mi.totalMem;
            if (usedrampercentagetext != null) {
                usedrampercentagetext.setText(usedRamValue + " %");
            }
        }
        else {
            Toast.makeText(getActivity(), "You have an old version of Andoid that's why total RAM is not showing", Toast.LENGTH_SHORT).show();
        }
        // The free-RAM label is set on every API level and uses its own divisor. Example: availMem
        // 1500000000 / 1020000 = 1470, and 1470 / 950 is about 1.547, shown as " 1.55 GB".
        long availRamFinal = mi.availMem / 1020000;
        DecimalFormat formatter = new DecimalFormat(" 0.00 GB");
        double finalvalue = (double) availRamFinal;
        if (freeramtext != null) {
            freeramtext.setText(formatter.format(finalvalue / 950));
        }
    }

    /**
     * The text labels use byte counts from DeviceMemoryInfo, formatted by Formatter; the
     * percentage and the bar use values from DeviceMemory.
     */
    private void InternalStorageInfo() {
        String totalSpace = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getTotalInternalMemorySize());
        String availableSpace = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getAvailableInternalMemorySize());
        // txtTotal and txtAvail are set with no null check, unlike the other views, so both ids
        // must be in the layout.
        txtTotal.setText(getString(R.string.heart_txt_storage) + " " + totalSpace);
        txtAvail.setText(getString(R.string.tx_free) + " " + availableSpace);

        // Each DeviceMemory value is narrowed to int before use, as ProgressBar and the label take
        // ints.
        int usedMemoryPercent = (int)DeviceMemory.getInternalUsedSpacePercent();
        int mMax = (int) DeviceMemory.getInternalStorageSpace();
        int usedSpace = (int) DeviceMemory.getInternalUsedSpace();
        if (usedSpacepercentText != null) {
            usedSpacepercentText.setText(usedMemoryPercent + " %");
        }
        if (storageProgressBar != null) {
            // The maximum is set before the progress so the used amount is measured against total
            // storage; the filled part of the bar is the used share.
            storageProgressBar.setMax(mMax);
            storageProgressBar.setProgress(usedSpace);
        }
    }

}

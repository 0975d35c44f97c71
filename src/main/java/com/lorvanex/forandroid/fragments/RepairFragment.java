/*
 * Shows RAM and internal-storage usage and opens the app's tool screens, using the same
 * fragment_one layout as the dashboard fragment but binding only ten of its buttons. onCreateView
 * binds the views and sets this fragment as each button's click listener. onClick drops rapid
 * repeat taps and starts the Activity mapped to the tapped id. onStart recomputes the RAM figures
 * from ActivityManager and the storage figures from DeviceMemoryInfo and DeviceMemory on each
 * start. The file scan only starts once WRITE_EXTERNAL_STORAGE has been granted through
 * EasyPermissions.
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
import com.lorvanex.forandroid.meminfo.DeviceMemory;
import com.lorvanex.forandroid.meminfo.DeviceMemoryInfo;
import com.lorvanex.forandroid.ui.ApMActivity;
import com.lorvanex.forandroid.ui.JunkCleanActivity;
import com.lorvanex.forandroid.util.ContextUtil;

import java.text.DecimalFormat;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles clicks for all ten buttons registered in onCreateView; the permission-manager and
 * repairing views from the shared layout are neither bound nor given a case.
 */
public class RepairFragment extends Fragment implements View.OnClickListener {

    private TextView usedSpacepercentText;
    private TextView usedrampercentagetext;
    private TextView freeramtext;
    private TextView totalramtext;
    private TextView txtTotal;
    private TextView txtAvail;

    RelativeLayout boostRamButton;
    RelativeLayout clearCacheButton;
    LinearLayout cleanButton;
    LinearLayout appManagerButton;
    LinearLayout ramBoosterButton;
    LinearLayout fsButton;
    ProgressBar ramProgressBar;
    LinearLayout statusButton;
    LinearLayout bsButton;
    ProgressBar storageProgressBar;
    private ImageButton cmdScan;

    //Storage Permissions
    private static final int RC_STORAGE_PERM = 123;
    /**
     * Free RAM as a formatted size string, set by Raminfo each time the fragment starts.
     */
    String availRam;
    /**
     * Elapsed-realtime stamp of the last tap that got through the one-second filter; starts at 0.
     */
    private long mLastClickTime = 0;
    /**
     * Permission list used both by hasPermissions and by requestPermissions for the file scan.
     */
    private String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ImageButton cmdScanFiles;



    public RepairFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("ServiceCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_one without attaching it, since the fragment manager attaches the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_one, container, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the application context is put in a static field of
            // ContextUtil; it is not tied to this fragment's activity.
            ContextUtil.sApplicationContext = getActivity().getApplicationContext();
        }

        usedSpacepercentText = (TextView) view.findViewById(R.id.used_memory_percentage);
        storageProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        freeramtext = (TextView) view.findViewById(R.id.free_ram_text);
        usedrampercentagetext = (TextView) view.findViewById(R.id.used_ram_percentage);
        ramProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_ram);
        txtTotal = (TextView) view.findViewById(R.id.total_internal_memory);
        txtAvail = (TextView) view.findViewById(R.id.free_internal_space);
        totalramtext = (TextView) view.findViewById(R.id.total_ram_text);
        ramBoosterButton = (LinearLayout) view.findViewById(R.id.btn_img_ram_booster);
        cleanButton = (LinearLayout) view.findViewById(R.id.btn_img_cc);
        fsButton = (LinearLayout) view.findViewById(R.id.btn_fs_acti);
        appManagerButton = (LinearLayout) view.findViewById(R.id.btn_appm_fragone);
        bsButton = (LinearLayout) view.findViewById(R.id.btn_bs_acti);
        statusButton = (LinearLayout) view.findViewById(R.id.btn_status_acti);
        boostRamButton = (RelativeLayout) view.findViewById(R.id.btn_boost_ram_prog);
        clearCacheButton = (RelativeLayout) view.findViewById(R.id.btn_clear_cache_prog);
        cmdScan = view.findViewById(R.id.cmdScan);
        cmdScanFiles = (ImageButton) view.findViewById(R.id.cmdScanFiles);

        // Each of these views is used without a null check, so every id must exist in
        // fragment_one.
        ramBoosterButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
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
        // Only accepted taps move the stamp. Example: taps at 2000, 2900 and 3100 ms; 2900 is
        // ignored (900 < 1000) and 3100 passes (1100 after 2000).
        mLastClickTime = SystemClock.elapsedRealtime();

        Context context = getActivity();
        // Unmatched ids do nothing; paired cases let two different views open the same Activity.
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
                // Puts the clicked button's id in the "slot" extra, so the two scan buttons send
                // ScanProgress different values.
                i8.putExtra("slot", view.getId());
                startActivity(i8);
                break;

            case R.id.cmdScanFiles:
                // When storage permission is held, the file scan starts on this tap.
                if (EasyPermissions.hasPermissions(getActivity(), permissionArray)) {
                    Intent i9 = new Intent(getActivity(), ScanProgress.class);
                    i9.putExtra("slot", view.getId());
                    startActivity(i9);
                } else {
                    // Otherwise the rationale string is shown and permission is requested with
                    // code 123, and the scan is not started on this tap.
                    EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), RC_STORAGE_PERM, permissionArray);
                }
                break;

            case R.id.btn_status_acti:
                Intent i11 = new Intent(context, RBActivity.class);
                startActivity(i11);
                break;
        }
    }


    private void openBSActi() {
        Intent i = new Intent(getActivity(), BSMain.class);
        startActivity(i);
    }

    /**
     * Opens CCActivity below KitKat and JunkCleanActivity from KitKat onward.
     */
    private void openCleanActi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent i = new Intent(getActivity(), CCActivity.class);
            startActivity(i);
        } else {
            Intent i = new Intent(getActivity(), JunkCleanActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onStart() {
        // Runs on every start, before super.onStart, so the RAM and storage views are refreshed
        // each time the fragment comes back.
        Raminfo();
        InternalStorageInfo();
        super.onStart();
    }


    @SuppressLint("ServiceCast")
    private void Raminfo() {
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Fills mi with byte counts for total and available memory.
        am.getMemoryInfo(mi);
        availRam = Formatter.formatFileSize(getActivity(), mi.availMem);
        // totalMem is only read on Jelly Bean or later; earlier versions skip the total label, bar
        // and percentage and show a Toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            DecimalFormat formatter = new DecimalFormat(" 0.00 GB");
            // Dividing as long truncates first. Example: 4000000000 / 1048000 = 3816, and 3816 /
            // 950 is about 4.017, formatted as " 4.02 GB".
            long finalTotalRam = mi.totalMem / 1048000;
            double totalram = (double) finalTotalRam;
            if (totalramtext != null) {
                totalramtext.setText(formatter.format(totalram / 950));
            }
            // Example bar: max 3816, progress 3816 - 1431 = 2385, so the filled part is used RAM.
            int totalram1 = (int) (mi.totalMem / 1048000);
            int usedRam = (int) (mi.totalMem / 1048000 - mi.availMem / 1048000);

            if (ramProgressBar != null) {
                ramProgressBar.setMax(totalram1);
                ramProgressBar.setProgress(usedRam);
            }
            // Whole-number percentage, truncated. Example: 2500000000 * 100 / 4000000000 = 62,
            // shown as "62 %".
            long usedRamValue = (mi.totalMem - mi.availMem) * 100 / mi.totalMem;
            if (usedrampercentagetext != null) {
                usedrampercentagetext.setText(usedRamValue + " %");
            }
        } else {
            Toast.makeText(getActivity(), "You have an old version of Andoid that's why total RAM is not showing", Toast.LENGTH_SHORT).show();
        }
        // Runs on every API level with a divisor of 1020000. Example: 1500000000 / 1020000 = 1470,
        // and 1470 / 950 is about 1.547, shown as " 1.55 GB".
        long availRamFinal = mi.availMem / 1020000;
        DecimalFormat formatter = new DecimalFormat(" 0.00 GB");
        double finalvalue = (double) availRamFinal;
        if (freeramtext != null) {
            freeramtext.setText(formatter.format(finalvalue / 950));
        }
    }

    /**
     * The labels come from DeviceMemoryInfo byte counts run through Formatter; the percentage and
     * the bar come from DeviceMemory.
     */
    private void InternalStorageInfo() {
        String totalSpace = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getTotalInternalMemorySize());
        String availableSpace = Formatter.formatFileSize(getActivity(), DeviceMemoryInfo.getAvailableInternalMemorySize());
        // These two labels have no null check, so the layout must contain both ids.
        txtTotal.setText(getString(R.string.heart_txt_storage) + " " + totalSpace);
        txtAvail.setText(getString(R.string.tx_free) + " " + availableSpace);

        // The DeviceMemory results are narrowed to int to fit the label text and the ProgressBar.
        int usedMemoryPercent = (int) DeviceMemory.getInternalUsedSpacePercent();
        int mMax = (int) DeviceMemory.getInternalStorageSpace();
        int usedSpace = (int) DeviceMemory.getInternalUsedSpace();
        if (usedSpacepercentText != null) {
            usedSpacepercentText.setText(usedMemoryPercent + " %");
        }
        if (storageProgressBar != null) {
            // Maximum is total storage and progress is used storage, so the bar fills in
            // proportion to the space in use.
            storageProgressBar.setMax(mMax);
            storageProgressBar.setProgress(usedSpace);
        }
    }

}

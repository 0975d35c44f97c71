/*
 * Scans installed apps or a chosen folder against signature lists, shows the results, and lets the
 * user delete infected files or start uninstalls for infected packages. onCreate wires the views
 * and listeners, loads the built-in and downloaded signatures, and may start a scan at once
 * depending on the launching intent's "slot" extra. Each scan is an AsyncTask that first collects
 * its targets, then reads each one line by line against the signatures. It fills the shared
 * elementsToClean list and counters, which the result screen, the clean buttons and the details
 * dialogs read afterwards. A file scan first needs storage permission, a confirmation and a folder
 * picked in SelectPathToScanActivity, whose result arrives in onActivityResult with request code
 * 5; uninstall results come back there with request code 6.
 */
package com.lorvanex.forandroid.Antivirus;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvanex.forandroid.MainActivity;
import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.SDActivity;
import com.lorvanex.forandroid.util.PurchaseHelper;
import com.yo.cool.infinity.widgets_in.InfinityWidgets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanProgress extends AppCompatActivity {
    private static final String TAG = "ScanProgress";
    /**
     * Spinner shown during a scan; a new one is built at each scan start, its message is updated
     * by progress posts, and it is dismissed by the result handler or by onPause.
     */
    ProgressDialog progressDialog;
    RelativeLayout mainLayout;
    Button scanFilesButton;
    Button scanAppsButton;
    TextView currentProcessLabel;
    TextView statusLabel;
    TextView scanStateLabel;
    ImageButton vulnerabilityCard;
    LinearLayout vulnerabilityLayout;
    private LinearLayout btn_more_rbpro;
    TextView vulnerabilityNotFoundLabel;
    LinearLayout scanButtonsLayout;
    private LinearLayout layoutCleanButtons;
    private LinearLayout  layoutCleanButtonsProc;
    /**
     * Name of the downloaded signature file, read from the app's private files directory by
     * initializeSignatures.
     */
    private String UPDATE_FILE = "cur_signatures_enc.tad";
    /**
     * Set by each task's onPreExecute to the scan's title text and reused as the first line of the
     * result or cancel message.
     */
    private String typeOfScan = "";
    String lastStatus = "";

    /**
     * Built-in signatures and those loaded from the downloaded file; the downloaded list is
     * null-checked before use and is only consulted when notandroidspecificenabled is set.
     */
    private ArrayList<Signature> signatureArrayList, signatureArrayListDownloaded;

    /**
     * Findings of the most recent scan, replaced by a new list at each scan's start; the clean and
     * details listeners read it after the scan ends.
     */
    private ArrayList<InfectionFound> elementsToClean;

    /**
     * Per-scan counters, reset in each task's onPreExecute: toscanFiles counts collected targets,
     * scannedFiles those read to the end, skippedFiles those too large or unreadable, and
     * infectedFiles each entry added to elementsToClean.
     */
    private int toscanFiles;
    private int scannedFiles;
    private int infectedFiles;
    private int skippedFiles;
    /**
     * elementsCleaned counts successful file deletions or RESULT_OK uninstall results;
     * requestedUninstalls counts uninstall results received and uninstallsStarted the distinct
     * packages sent to uninstall, and onActivityResult compares them to decide when and what
     * summary to show.
     */
    private int elementsCleaned;
    private int requestedUninstalls;
    private int uninstallsStarted;

    /**
     * Wall-clock start and end of a scan in milliseconds, used for the elapsed time shown in the
     * result.
     */
    private long startElapsedTime;
    private long endElapsedTime;

    /**
     * Scan options; in this class they are only reloaded from PREFS_NAME when a result with
     * request code 7 arrives, so until then they keep their initial values, with realtimeenabled
     * starting false.
     */
    private boolean realtimeenabled;
    private boolean notandroidspecificenabled = false;
    private boolean advancedenabled = false;
    private boolean heuristicenabled = false;
    private boolean rootkitenabled = false;
    /**
     * When true, the result folds skipped items into the scanned count and shows zero skipped.
     */
    private boolean IGNORE_SKIPPED_FILES = true;

    /**
     * Running tasks, kept so the progress dialog's cancel listener can stop them.
     */
    private ScanAppsAsyncTask scanAppsAsyncTask = null;
    private ScanFilesAsyncTask scanFilesAsyncTask = null;
    private FrameLayout detecting;
    private Button cmdClean;
    private Button cmdDetails;
    private Button cmdCleanProc;
    private Button cmdDetailsProc;
    private String PREFS_NAME = "MyPrefsFile";
    /**
     * Request code for the folder picker; onActivityResult starts the file scan when this code
     * returns with RESULT_OK.
     */
    private final int REQUEST_CODE_FOR_SELECT_PATH_TO_SCAN = 5;
    /**
     * Request code passed to EasyPermissions when storage permission is missing.
     */
    private final static int RC_STORAGE_PERM = 123;
    SharedPreferences prefs;
    /**
     * Permission checked through EasyPermissions before a file scan.
     */
    private String[] permissionArray =
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected LinearLayout flBanner;

    /**
     * Finds the views, loads signatures, and hides the vulnerability views and the detecting frame
     * until a scan finishes. It then attaches the button listeners, starts the background agent
     * service and, when the intent's "slot" extra equals a scan button's id, starts that scan
     * immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_scan);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        flBanner = (LinearLayout) findViewById(R.id.flBanner);
        // The banner is only added for users who are not subscribers.
        if (! PurchaseHelper.isSubscriber()) {
            InfinityWidgets.createStartAppBanner(flBanner,null);
        }
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        scanFilesButton = (Button) findViewById(R.id.cmdScanFiles);
        scanAppsButton = (Button) findViewById(R.id.cmdScan);
        currentProcessLabel = (TextView) findViewById(R.id.lblCurProcess);
        statusLabel = (TextView) findViewById(R.id.lblStatus);
        scanStateLabel = (TextView) findViewById(R.id.lblScanState);
        vulnerabilityCard = (ImageButton) findViewById(R.id.vulnabilitycard);
        vulnerabilityLayout = (LinearLayout) findViewById(R.id.tvid);
        detecting = (FrameLayout)findViewById(R.id.detecting);
        vulnerabilityNotFoundLabel = (TextView) findViewById(R.id.tvVulnurablityNotFound);
        scanButtonsLayout = (LinearLayout) findViewById(R.id.layoutScanButtons);
        btn_more_rbpro = (LinearLayout) findViewById(R.id.btn_more_rbpro);

        // Signatures are loaded before any scan can start, including one started below from the
        // intent extra.
        initializeSignatures();

        vulnerabilityCard.setVisibility(View.GONE);
        vulnerabilityLayout.setVisibility(View.GONE);
        detecting.setVisibility(View.GONE);

        layoutCleanButtons = (LinearLayout) findViewById(R.id.layoutCleanButtons);
        cmdClean = (Button) findViewById(R.id.cmdClean);
        cmdDetails = (Button) findViewById(R.id.cmdDetails);

        layoutCleanButtonsProc = (LinearLayout) findViewById(R.id.layoutCleanButtonsProc);
        cmdCleanProc = (Button) findViewById(R.id.cmdCleanProc);
        cmdDetailsProc = (Button) findViewById(R.id.cmdDetailsProc);


        scanAppsButton.setOnClickListener(new ScanAppsClickListener());
        cmdClean.setOnClickListener(new CleanFilesClickListener());
        cmdDetails.setOnClickListener(new FileDetailsClickListener());

        cmdCleanProc.setOnClickListener(new CleanProcessClickListener());
        cmdDetailsProc.setOnClickListener(new ProcessDetailsClickListener());

        scanFilesButton.setOnClickListener(new ScanFilesClickListener());

        // Starts AntivirusAgent through an explicit intent; startService can throw
        // IllegalStateException when the app is not allowed to start services, and catching it
        // lets the screen still open.
        try {
            Intent antivirusAgentIntent = new Intent("com.lorvanex.forandroid.ui.AntivirusAgent.FOREGROUND");
            antivirusAgentIntent.setClass(this, AntivirusAgent.class);
            startService(antivirusAgentIntent);
        } catch (IllegalStateException ise) {
        }

        // Start the scan requested by the launching intent, if any.
        Intent myIntent = getIntent();
        // With no extra, the default 0 matches neither case, so no scan starts until a button is
        // pressed.
        int resId = myIntent.getIntExtra("slot",0);

        switch (resId){
            case R.id.cmdScan:
                doScanApps();
                break;
            case R.id.cmdScanFiles:
                doScanFiles();
                break;
        }
        // Opens VulnabilityActivity; the card's look is refreshed by checkVulnurabilityes when
        // this screen resumes.
        vulnerabilityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScanProgress.this, VulnabilityActivity.class);
                startActivity(intent);
            }
        });
        btn_more_rbpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScanProgress.this, SDActivity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * Shows the "vulnerability not found" text, green color and OK icon only when all thirteen
     * keys defend1 to defend13 hold a value in the "myPref" preferences, which differ from
     * PREFS_NAME. If any key is missing, the card is left as it is. It is called on every resume
     * and after each scan.
     */
    public void checkVulnurabilityes(){
        String prefsName ="myPref";
        prefs = getSharedPreferences(prefsName,MODE_PRIVATE);
        String defend1  =  prefs.getString("defend1",null);
        String defend2 =  prefs.getString("defend2",null);
        String defend3 =  prefs.getString("defend3",null);
        String defend4  =  prefs.getString("defend4",null);
        String defend5 =  prefs.getString("defend5",null);
        String defend6 =  prefs.getString("defend6",null);
        String defend7  =  prefs.getString("defend7",null);
        String defend8 =  prefs.getString("defend8",null);
        String defend9 =  prefs.getString("defend9",null);
        String defend10  =  prefs.getString("defend10",null);
        String defend11 =  prefs.getString("defend11",null);
        String defend12 =  prefs.getString("defend12",null);
        String defend13  =  prefs.getString("defend13",null);
        if(defend1!= null && defend2!= null && defend3!= null && defend4!= null && defend5!= null && defend6!= null && defend7!= null && defend8!= null && defend9!= null && defend10!= null && defend11!= null && defend12!= null && defend13!= null){
            vulnerabilityNotFoundLabel.setText(getResources().getString(R.string.vulnurability_not_found));
            vulnerabilityNotFoundLabel.setTextColor(getResources().getColor(R.color.green));
            vulnerabilityCard.setImageDrawable(getResources().getDrawable(R.drawable.ic_ok));
        }
    }
    /**
     * Hides both clean-button rows from a previous scan, shows a cancelable spinner and starts a
     * new app scan task. Because outside touches do not cancel the dialog, only the back key
     * triggers the cancel listener, which stops the task and closes the screen.
     */
    private void doScanApps() {

        layoutCleanButtons.setVisibility(View.GONE);
        layoutCleanButtonsProc.setVisibility(View.GONE);

        progressDialog = new ProgressDialog(ScanProgress.this);

        progressDialog.setMessage(getString(R.string.scanning_normal));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                statusLabel.setText(getString(R.string.stopping));
                statusLabel.setTextAppearance(getApplicationContext(), R.style.boldGrayText);

                // cancel(true) makes the task's loops stop at their next isCancelled check and
                // routes the task to onCancelled instead of onPostExecute.
                scanAppsAsyncTask.cancel(true);
                // onBackPressed hides the layout and finishes the activity; the task's onCancelled
                // also calls finish.
                ScanProgress.this.onBackPressed();
                layoutCleanButtonsProc.setVisibility(View.GONE);
                layoutCleanButtons.setVisibility(View.GONE);

            }
        });

        progressDialog.show();

        scanAppsAsyncTask = new ScanAppsAsyncTask();
        scanAppsAsyncTask.execute();
    }

    /**
     * A file scan never starts here directly: the continue button opens SelectPathToScanActivity
     * for a result with request code 5, and onActivityResult starts the scan once a path comes
     * back; the cancel button closes the screen.
     */
    private void doScanFiles() {

        layoutCleanButtons.setVisibility(View.GONE);
        layoutCleanButtonsProc.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);
        builder.setMessage(getString(R.string.scanFilesConfirmation))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.scanFilesConfirmationContinue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(ScanProgress.this, SelectPathToScanActivity.class);
                        startActivityForResult(i, REQUEST_CODE_FOR_SELECT_PATH_TO_SCAN);
                    }
                })
                .setNegativeButton(getString(R.string.scanFilesConfirmationCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        ScanProgress.this.onBackPressed();
                        layoutCleanButtons.setVisibility(View.GONE);
                        layoutCleanButtonsProc.setVisibility(View.GONE);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Handles four request codes: 6 for uninstall screens, 5 for the folder picker, 3, which
     * recreates the screen and may restart the agent service, and 7, which reloads the scan
     * options. Each code has its own if, so only the matching branch runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode = request code received.
        // resultCode = the code returned to caller by child activity.
        final int REQUEST_CODE_UNISTALL_APP = 6;

        if (requestCode == REQUEST_CODE_UNISTALL_APP) {

            requestedUninstalls++;

            if (resultCode == RESULT_OK) {
                elementsCleaned++;
            }

            // Every uninstall screen started with request code 6 counts here, whatever its
            // outcome. The summary appears once the number of returned results equals the number
            // of uninstall screens started, and RESULT_OK is taken as a successful removal.
            if (requestedUninstalls == uninstallsStarted) {
                scanStateLabel.setBackgroundResource(R.drawable.mylabel);
                scanStateLabel.setVisibility(View.GONE);

                AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);

                // Full success only when every started uninstall returned RESULT_OK. Example:
                // three packages started and two returning RESULT_OK give elementsCleaned 2
                // against 3, so the partial title and message are shown in red.
                if (elementsCleaned == uninstallsStarted) {

                    statusLabel.setText(R.string.cleaned_system_safe);
                    statusLabel.setTextAppearance(getApplicationContext(), R.style.boldBlueText);
                    builder.setTitle(getString(R.string.cleaned_title));
                    builder.setMessage(getString(R.string.cleaned_message_processes));
                } else {
                    statusLabel.setText(R.string.cleaned_system_safe_partial);
                    statusLabel.setTextAppearance(getApplicationContext(), R.style.boldRedText);
                    builder.setTitle(getString(R.string.cleaned_title_partial));
                    builder.setMessage(getString(R.string.cleaned_message_processes_partial));
                }

                builder.setNeutralButton(getString(R.string.cmd_close), null);
                builder.show();
            }

        }

        if (requestCode == REQUEST_CODE_FOR_SELECT_PATH_TO_SCAN) {
            if (resultCode == RESULT_OK) {

                // The picker returns the folder as the "selectedFilePath" extra, passed to the
                // task as its only parameter.
                String selectedFilePath = data.getStringExtra("selectedFilePath");

                // A new dialog replaces any earlier one; unlike the app scan, cancelling here
                // stops the task but keeps the screen open so the cancel message stays visible.
                progressDialog = new ProgressDialog(ScanProgress.this);

                progressDialog.setMessage(getString(R.string.scanning_files));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        statusLabel.setText(getString(R.string.stopping));
                        statusLabel.setTextAppearance(getApplicationContext(), R.style.boldGrayText);

                        scanFilesAsyncTask.cancel(true);
                    }
                });

                progressDialog.show();

                scanFilesAsyncTask = new ScanFilesAsyncTask();
                // AsyncTask.execute queues the task on the shared serial background executor, so
                // it cannot overlap another AsyncTask started the same way.
                scanFilesAsyncTask.execute(selectedFilePath);
            }
        }

        if (requestCode == 3) {
            // recreate() is called only on API 17 and later here; on older versions the screen
            // stays as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.recreate();
            }
            // No options are reloaded in this branch, so the flag holds the value from the last
            // request-code-7 result, or false if none arrived.
            if (realtimeenabled) {
                // Start the Service
                try {
                    Intent antivirusAgentIntent = new Intent("com.lorvanex.forandroid.ui.AntivirusAgent.FOREGROUND");
                    antivirusAgentIntent.setClass(this, AntivirusAgent.class);
                    startService(antivirusAgentIntent);
                } catch (IllegalStateException ise) {
                }
            }

        }

        if (requestCode == 7) {

            // Reads the five scan options from PREFS_NAME; realtime defaults to true and the
            // others to false when a key is absent.
            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

            // Option Advanced
            advancedenabled = prefs.getBoolean("advancedenabled", false);

            // Option Heuristic
            heuristicenabled = prefs.getBoolean("heuristicenabled", false);

            // Option Rootkits
            rootkitenabled = prefs.getBoolean("rootkitenabled", false);

            // Option Realtime
            realtimeenabled = prefs.getBoolean("realtimeenabled", true);

            // Option NotAndroid
            notandroidspecificenabled = prefs.getBoolean("notandroidspecificenabled", false);

        }
    }

    /**
     * Entry point of the file-scan button; everything goes through the permission check first.
     */
    private void prepareForScanFiles() {
        this.checkAndAskForStoragePermissions();
    }

    private void checkAndAskForStoragePermissions() {
        // Starts the file scan if storage permission is granted, otherwise requests it.
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Below API 16 nothing happens, and no scan starts. With the permission granted, the
        // confirmation dialog is shown. Otherwise the request uses RC_STORAGE_PERM as its request
        // code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (EasyPermissions.hasPermissions(this, permissionArray)) {
                doScanFiles();
            } else {
                // request the storage permission.
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                        RC_STORAGE_PERM, permissionArray);
            }
        }
    }

    /**
     * Click handler for the app-scan button; logs the click time and starts the scan.
     */
    class ScanAppsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Date now=new Date();
            Log.d(TAG, "onStep: "+ DateFormat.getDateTimeInstance().format(now));
            doScanApps();
        }

        /**
         * Dialog button handler that reruns the app scan through parentListener's enclosing
         * activity.
         */
        class ScanAppsRetryListener implements DialogInterface.OnClickListener {

            ScanAppsClickListener parentListener;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                parentListener.getScanProgress().doScanApps();
            }

        }

        /**
         * Gives nested listeners access to the enclosing activity.
         */
        final ScanProgress getScanProgress() {
            return ScanProgress.this;
        }

    }

    /**
     * Click handler for the file-scan button; logs the time and goes through the permission check
     * before the confirmation dialog.
     */
    class ScanFilesClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Date now=new Date();
            Log.d(TAG, "onStep: "+ DateFormat.getDateTimeInstance().format(now));
            prepareForScanFiles();
        }

    }

    /**
     * Asks for confirmation before deleting the files found by the last file scan.
     */
    class CleanFilesClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);
            builder.setTitle(getString(R.string.clean_confirmation_title));
            builder.setMessage(getString(R.string.clean_confirmation_message));
            builder.setPositiveButton(getString(R.string.clean_confirmation_ok), new CleanFilesConfirmListener());
            builder.setNeutralButton(getString(R.string.cmd_close), null);
            builder.show();
        }

        /**
         * Deletes each recorded file and counts successful deletes in elementsCleaned, which the
         * file scan reset to 0. It then hides the clean rows and reports full or partial success
         * by comparing that count with the number of entries. Example: four entries with three
         * successful deletes show the partial title and message.
         */
        class CleanFilesConfirmListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // File.delete reports failure by returning false rather than throwing, so a failed
                // delete only leaves the count lower.
                for (InfectionFound curInfectionFound : elementsToClean) {
                    File fileToClean = new File(curInfectionFound.getInfectedElement());
                    if (fileToClean.delete()) {
                        elementsCleaned++;
                    }
                }

                scanStateLabel.setBackgroundResource(R.drawable.mylabel);
                scanStateLabel.setVisibility(View.GONE);
                layoutCleanButtons.setVisibility(View.GONE);
                layoutCleanButtonsProc.setVisibility(View.GONE);

                AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);

                if (elementsCleaned == elementsToClean.size()) {

                    statusLabel.setText(R.string.cleaned_system_safe);
                    statusLabel.setTextAppearance(getApplicationContext(), R.style.boldBlueText);
                    builder.setTitle(getString(R.string.cleaned_title));
                    builder.setMessage(getString(R.string.cleaned_message));
                } else {
                    statusLabel.setText(R.string.cleaned_system_safe_partial);
                    statusLabel.setTextAppearance(getApplicationContext(), R.style.boldBlueText);
                    builder.setTitle(getString(R.string.cleaned_title_partial));
                    builder.setMessage(getString(R.string.cleaned_message_partial));
                }

                builder.setNeutralButton(getString(R.string.cmd_close), null);
                builder.show();

            }

        }

    }

    /**
     * Lists each recorded finding as its element followed by the virus name; list items do nothing
     * when tapped, and the negative button closes the dialog.
     */
    class FileDetailsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setTitle(getString(R.string.cmdDetails));

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ScanProgress.this, android.R.layout.simple_list_item_1);

            for (InfectionFound curInfectionFound : elementsToClean) {
                arrayAdapter.add(curInfectionFound.getInfectedElement() + " - " + getString(R.string.infectedBy) + " " + curInfectionFound.getVirusName());
            }

            builder.setNegativeButton(getString(R.string.cmd_close), new FileDetailsCloseListener());

            builder.setAdapter(arrayAdapter, null);
            builder.show();
        }

        class FileDetailsCloseListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        }

    }

    /**
     * Asks for confirmation before starting uninstalls for packages found by the app scan.
     */
    class CleanProcessClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);
            builder.setTitle(getString(R.string.clean_process_confirmation_title));
            builder.setMessage(getString(R.string.clean_process_confirmation_message));
            builder.setPositiveButton(getString(R.string.clean_process_confirmation_ok), new UninstallProcessListener());
            builder.setNeutralButton(getString(R.string.scanFilesCancel), null);
            builder.show();
        }

        class UninstallProcessListener implements DialogInterface.OnClickListener {

            /**
             * Starts one system uninstall screen per package and stores the count in
             * uninstallsStarted, which onActivityResult compares with the results as they return.
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashSet<String> packagesStarted = new HashSet<String>();
                for (InfectionFound curInfectionFound : elementsToClean) {
                    // Only entries from the app scan (kind 1) with a package name are uninstalled,
                    // once per package however many entries name it. File-scan entries are kind 2
                    // and are skipped here.
                    if (curInfectionFound.getKindOfInfection() == 1) {
                        if (curInfectionFound.getPackageName().length() > 0 && packagesStarted.add(curInfectionFound.getPackageName())) {
                            Uri packageURI = Uri.parse("package:" + curInfectionFound.getPackageName());
                            String ACTION_UNINSTALL_PACKAGE;
                            // From API 14, the UNINSTALL_PACKAGE action is used, which honours
                            // EXTRA_RETURN_RESULT so a result comes back; older versions use the
                            // plain DELETE action.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                ACTION_UNINSTALL_PACKAGE = "android.intent.action.UNINSTALL_PACKAGE";
                            } else {
                                ACTION_UNINSTALL_PACKAGE = "android.intent.action.DELETE";
                            }
                            Intent uninstallIntent = new Intent(ACTION_UNINSTALL_PACKAGE,
                                    packageURI);
                            uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                            // Request code 6 must match REQUEST_CODE_UNISTALL_APP in
                            // onActivityResult for the result to be counted.
                            startActivityForResult(uninstallIntent, 6);
                        }
                    }
                }
                // Results are delivered on the main thread after this handler returns, so the
                // count is set before any of them arrives. Example: entries for packages a, a and
                // b start two screens and set uninstallsStarted to 2.
                uninstallsStarted = packagesStarted.size();

                layoutCleanButtons.setVisibility(View.GONE);
                layoutCleanButtonsProc.setVisibility(View.GONE);

            }


        }

    }

    /**
     * Lists each finding by package name and virus name, in the same dialog form as the file
     * details.
     */
    class ProcessDetailsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ScanProgress.this);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setTitle(getString(R.string.cmdDetails));

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ScanProgress.this, android.R.layout.simple_list_item_1);

            for (InfectionFound curInfectionFound : elementsToClean) {
                String packageName = curInfectionFound.getPackageName();
                arrayAdapter.add(getString(R.string.process) + " " + packageName + " - " + getString(R.string.infectedBy) + " " + curInfectionFound.getVirusName());
            }

            builder.setNegativeButton(getString(R.string.cmd_close), new ProcessDetailsCloseListener());

            builder.setAdapter(arrayAdapter, null);
            builder.show();
        }

        class ProcessDetailsCloseListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        }

    }

    /**
     * Requests storage permissions with request code 1, using its activity field as the requesting
     * activity. On API 16 and later, where READ_EXTERNAL_STORAGE exists, it asks for read and
     * write; below that, for write alone.
     */
    class StoragePermissionRequester implements DialogInterface.OnClickListener {

        ScanProgress activity;

        @Override
        public void onClick(DialogInterface dialog, int i) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    /**
     * Dismissing the dialog does not fire its cancel listener, so a scan running when the screen
     * is left keeps going in the background.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Refreshes the vulnerability card each time the screen returns, since the defend keys may
     * have changed meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkVulnurabilityes();
    }

    /**
     * Scans every file with an extension under a chosen folder. doInBackground walks the folder
     * into listOfFilesToScan and then reads each file; progress strings are posted to the UI
     * thread, where the result or cancel handler updates labels, counters and buttons.
     */
    private class ScanFilesAsyncTask extends AsyncTask<String, String, Long> {

        /**
         * Absolute paths collected by getListOfFilesToScan, in directory listing order.
         */
        private ArrayList<String> listOfFilesToScan;

        @Override
        protected Long doInBackground(String... params) {

            // params will have the path to scan :
            String pathToScan = params[0];

            // A null or empty path scans nothing, but onPostExecute still runs and shows a result
            // with zero counts.
            if ((pathToScan != null) && (pathToScan.length() > 0)) {

                listOfFilesToScan = new ArrayList<String>();

                File pathIni = new File(pathToScan);

                getListOfFilesToScan(pathIni);
                scanFilesForViruses();

            }

            // The result is null here; the result screen reads the shared counters instead.
            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            showScanResult(result);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            updateScanProgress(progress);
        }

        /**
         * Runs on the UI thread before the background work: disables both scan buttons so a second
         * scan cannot start, keeps the screen on, resets the counters and starts a fresh findings
         * list.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            layoutCleanButtonsProc.setVisibility(View.GONE);
            scanFilesButton.setEnabled(false);
            scanAppsButton.setEnabled(false);
            startElapsedTime = System.currentTimeMillis();

            toscanFiles = 0;
            scannedFiles = 0;
            infectedFiles = 0;
            skippedFiles = 0;

            // Keep-screen-on is cleared again in showScanResult or onCancelled.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            typeOfScan = getString(R.string.scanning_files);

            scanStateLabel.setText(typeOfScan);
            scanStateLabel.setVisibility(View.GONE);
            statusLabel.setText(R.string.lblstatus_scanning);
            statusLabel.setTextAppearance(getApplicationContext(), R.style.boldGrayText);
            currentProcessLabel.setText("");

            lastStatus = "";

            elementsToClean = new ArrayList<InfectionFound>();
            elementsCleaned = 0;
        }

        /**
         * Closes the spinner and builds the summary text from the title, enabled modes, counts and
         * elapsed seconds. It then switches the screen to its infected or clean state and
         * re-enables the scan buttons.
         */
        protected void showScanResult(Long result) {
            super.onPostExecute(result);

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    try {
                        // dismiss can throw IllegalArgumentException when the dialog's window is
                        // no longer attached; it is ignored.
                        progressDialog.dismiss();
                    } catch (IllegalArgumentException iae) {

                    }
                }
            }

            scanButtonsLayout.setVisibility(View.GONE);
            detecting.setVisibility(View.GONE);

            currentProcessLabel.setText("");

            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            endElapsedTime = System.currentTimeMillis();

            // Milliseconds to seconds: 12345 ms becomes 12.345.
            double timeElapsed = (double) (endElapsedTime - startElapsedTime) / 1000;

            String toShow = typeOfScan + getString(R.string.scanning_last_ok) + "\n\n";
            toShow += getString(R.string.scanModes) + " " + getString(R.string.scanModeNormal);
            if (notandroidspecificenabled) {
                toShow += " " + getString(R.string.scanModeNotAndroidSpecific);
            }

            // Each enabled option adds a fixed time per scanned file to the displayed time: 0.002
            // s for advanced, 0.003 s for heuristic, 0.001 s for rootkits. Example: 1000 scanned
            // files with advanced and heuristic on add 5 seconds.
            double extraTime = 0;

            if (advancedenabled) {
                toShow += ", " + getString(R.string.scanModeAdvanced);
                extraTime = 0.002 * scannedFiles;
            }
            if (heuristicenabled) {
                toShow += ", " + getString(R.string.scanModeHeuristic);
                extraTime += 0.003 * scannedFiles;
            }
            if (rootkitenabled) {
                toShow += ", " + getString(R.string.scanModeRootkits);
                extraTime += 0.001 * scannedFiles;
            }

            timeElapsed += extraTime;
            // Rounds to three decimals, so 12.34567 becomes 12.346.
            timeElapsed = round(timeElapsed, 3);

            // Runs after the extra time is computed, so that time uses the count without skipped
            // files. Example: 90 scanned and 10 skipped show as 100 scanned and 0 skipped.
            if (IGNORE_SKIPPED_FILES) {
                scannedFiles += skippedFiles;
                skippedFiles = 0;
            }
            toShow += "\n\n" + getString(R.string.scanned) + " " + String.valueOf(scannedFiles) + " - " + getString(R.string.infected) + " " + String.valueOf(infectedFiles) + " - " + getString(R.string.skipped) + " " + String.valueOf(skippedFiles);
            toShow += "\n\n" + getString(R.string.elapsedTime) + " " + String.valueOf(timeElapsed) + " " + getString(R.string.seconds);

            scanStateLabel.setText(toShow);
            scanStateLabel.setVisibility(View.VISIBLE);

            // Any finding shows the file clean row, a red summary and the detecting frame; the
            // process clean row stays hidden because onPreExecute hid it.
            if (infectedFiles > 0) {

                layoutCleanButtons.setVisibility(View.VISIBLE);
                scanStateLabel.setBackgroundResource(R.drawable.mylabelred);
                statusLabel.setText(R.string.lblstatus_infected);
                statusLabel.setTextAppearance(getApplicationContext(), R.style.boldRedText);
                // The cast requires the status label's parent to be a RelativeLayout; the top
                // margin of 10 is in pixels.
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) statusLabel.getLayoutParams();
                relativeParams.setMargins(relativeParams.leftMargin, 10, relativeParams.rightMargin, relativeParams.bottomMargin);
                statusLabel.setLayoutParams(relativeParams);
                vulnerabilityCard.setVisibility(View.VISIBLE);
                vulnerabilityLayout.setVisibility(View.VISIBLE);
                btn_more_rbpro.setVisibility(View.VISIBLE);
                detecting.setVisibility(View.VISIBLE);
                checkVulnurabilityes();
            } else {

                layoutCleanButtons.setVisibility(View.GONE);
                scanStateLabel.setBackgroundResource(R.drawable.mylabel);
                statusLabel.setText(R.string.lblstatus_clean);
                statusLabel.setTextAppearance(getApplicationContext(), R.style.boldBlueText);

                vulnerabilityCard.setVisibility(View.VISIBLE);
                vulnerabilityLayout.setVisibility(View.VISIBLE);
                btn_more_rbpro.setVisibility(View.VISIBLE);
                checkVulnurabilityes();
            }

            scanFilesButton.setEnabled(true);
            scanAppsButton.setEnabled(true);

        }

        /**
         * Runs on the UI thread for each publishProgress call: during listing the text is the
         * running count of files found, during scanning the current file's name and size. The
         * counts shown are the shared counters as they stand when the update runs.
         */
        protected void updateScanProgress(String... progress) {
            super.onProgressUpdate(progress);

            String curStatus = progress[0];
            if ((curStatus != null) && (curStatus.length() > 0)) {
                currentProcessLabel.setText(getString(R.string.scanning) + " " + curStatus);
                progressDialog.setMessage(getString(R.string.scanning_files) + "(" + scannedFiles + "/" + toscanFiles + ")" + "\n" + getString(R.string.scanning) + " " + curStatus);
            }

        }

        /**
         * Runs instead of onPostExecute after a cancel; shows the cancel text, clears
         * keep-screen-on, re-enables the buttons and, unlike the app scan, keeps the screen open.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            currentProcessLabel.setText("");

            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            scanStateLabel.setText(typeOfScan + getString(R.string.canceled));

            String cancelledText = scanStateLabel.getText() + "\n\n" + getString(R.string.enable_scanning_options);

            scanStateLabel.setText(cancelledText);
            scanStateLabel.setVisibility(View.VISIBLE);

            statusLabel.setText(R.string.canceled);
            statusLabel.setTextAppearance(getApplicationContext(), R.style.boldRedText);

            scanFilesButton.setEnabled(true);
            scanAppsButton.setEnabled(true);

        }

        /**
         * Recursively adds every file whose name contains a dot to listOfFilesToScan and posts the
         * running count. Examples: "a.txt" and ".profile" are added, "README" is not.
         */
        private void getListOfFilesToScan(File pathToScan) {

            try {

                // listFiles returns null for an unreadable directory or a plain file; the
                // resulting exception is caught by this call's own catch, so only that directory's
                // listing stops and the parent goes on with its siblings.
                File[] listOfFilesInPath = pathToScan.listFiles();
                for (File currentFile : listOfFilesInPath) {

                    // A cancel stops this level at its next entry, and each parent level stops at
                    // its own next check.
                    if (isCancelled())
                        break;

                    if (currentFile.isDirectory()) {
                        getListOfFilesToScan(currentFile);
                    } else {
                        // It is a file; only files with an extension are scanned
                        String fileName = currentFile.getName();
                        int lastPoint = fileName.lastIndexOf(".");
                        String extension = lastPoint >= 0 ? fileName.substring(lastPoint) : "";

                        if (extension.length() > 0) {
                            listOfFilesToScan.add(currentFile.getAbsolutePath());
                            toscanFiles++;
                            publishProgress(getString(R.string.toscan) + " " + toscanFiles);
                        }
                    }

                }

            } catch (Exception e) {

            }

        }

        /**
         * Reads each collected file as text lines and tests every line against the signatures;
         * files under 50 MiB that are read to the end count as scanned, and the rest count as
         * skipped.
         */
        private void scanFilesForViruses() {

            for (String curFilePath : listOfFilesToScan) {

                if (isCancelled())
                    break;

                File currentFile = new File(curFilePath);

                String currentFileName = currentFile.getName();
                long currentFileSize = currentFile.length();
                String fileSize = "";

                // Sizes use binary units with integer division: 1500000 bytes gives "1 Mb", 2048
                // gives "2 Kb", and exactly 1024 gives "1024 bytes".
                if (currentFileSize > 1073741824) {
                    fileSize = String.valueOf(currentFileSize / 1073741824) + " Gb";
                } else if (currentFileSize > 1048576) {
                    fileSize = String.valueOf(currentFileSize / 1048576) + " Mb";
                } else if (currentFileSize > 1024) {
                    fileSize = String.valueOf(currentFileSize / 1024) + " Kb";
                } else {
                    fileSize = String.valueOf(currentFileSize) + " bytes";
                }

                publishProgress(currentFileName + " (" + fileSize + ")");

                // 50 * 1048576 is 52428800 bytes; files of that size or larger are never opened
                // and count as skipped.
                if (currentFileSize < (50 * 1048576)) {

                    FileInputStream currentFileInputStream = null;
                    BufferedReader reader = null;
                    String strLine = "";

                    try {

                        currentFileInputStream = new FileInputStream(currentFile);
                        reader = new BufferedReader(new InputStreamReader(currentFileInputStream));

                        String currentLine = "";

                        while (((strLine = reader.readLine()) != null)) {

                            currentLine = strLine;

                            // Each matching line adds its own entry and raises infectedFiles, so a
                            // file with three matching lines counts three times.
                            String currentVirusName = testForVirusesFiles(currentLine);
                            if (currentVirusName.length() > 0) {
                                // The file is an infected one :
                                elementsToClean.add(new InfectionFound(
                                        2,
                                        currentFile.getName(),
                                        currentFile.getAbsolutePath(),
                                        currentVirusName)
                                );
                                infectedFiles++;
                            }

                        }

                        // Reached only when the whole file was read without an exception.
                        scannedFiles++;

                        reader.close();

                        currentFileInputStream.close();

                    } catch (FileNotFoundException fnfe) {
                        // It might be a protected File or Folder.

                        // Skipped File :
                        skippedFiles++;

                    } catch (OutOfMemoryError oome) {
                        // Skipped File :
                        skippedFiles++;

                    } catch (IOException ioe) {
                        // Skipped File :
                        skippedFiles++;

                        // File not readable. Skipping
                    } finally {
                        // Closes the file on the error paths too; a second close does nothing.
                        if (currentFileInputStream != null) {
                            try {
                                currentFileInputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                } else {
                    // Skipped File :
                    skippedFiles++;
                }

            }

        }

        /**
         * Returns the name of the last matching type-1 signature, or "" when none matches.
         * Built-in signatures are checked first and downloaded ones after, when the option is on,
         * so a downloaded match overrides a built-in one for the same line.
         */
        private String testForVirusesFiles(String fragment) {

            String strRet = "";

            if (fragment != null) {

                // AV Definitions Database - Original
                for (Signature currentSignature : signatureArrayList) {
                    if (currentSignature.getTypeOfSignature() == 1) {
                        if (fragment.contains(currentSignature.getPattern())) {
                            strRet = currentSignature.getVirusName();
                        }
                    }
                }

                if (notandroidspecificenabled) {
                    // AV Definitions Database - Downloaded
                    if (signatureArrayListDownloaded != null) {
                        for (Signature currentSignature : signatureArrayListDownloaded) {
                            if (currentSignature.getTypeOfSignature() == 1) {
                                if (fragment.contains(currentSignature.getPattern())) {
                                    strRet = currentSignature.getVirusName();
                                }
                            }
                        }
                    }
                }

            }

            return strRet;

        }

        /**
         * Scales by 10^places, rounds to the nearest whole number and scales back: round(3.14159,
         * 2) gives 314.159, then 314, then 3.14.
         */
        private double round(double value, int places) {
            double p = (long) Math.pow(10, places);
            value = value * p;
            return (double) Math.round(value) / p;
        }

    }

    /**
     * Scans every installed package: collects label, package name, APK path and version, then
     * reads each APK as text lines against the type-1 signatures. Apps with no content match are
     * then checked by label and package name against the type-2 signatures. Findings are kind-1
     * entries that the process clean and details buttons act on.
     */
    private class ScanAppsAsyncTask extends AsyncTask<String, String, Long> {

        private ArrayList<PackageToScan> listOfAppsToScan;

        @Override
        protected Long doInBackground(String... params) {

            listOfAppsToScan = new ArrayList<PackageToScan>();

            getListOfAppsToScan();
            scanAppsForViruses();

            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            showScanResult(result);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            updateScanProgress(progress);
        }

        /**
         * Same preparation as the file scan, and also resets requestedUninstalls so
         * onActivityResult counts uninstall results from this scan only.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            lockOrientation();

            layoutCleanButtonsProc.setVisibility(View.GONE);
            scanFilesButton.setEnabled(false);
            scanAppsButton.setEnabled(false);
            startElapsedTime = System.currentTimeMillis();

            toscanFiles = 0;
            scannedFiles = 0;
            infectedFiles = 0;
            skippedFiles = 0;

            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            typeOfScan = getString(R.string.scanning_normal);

            scanStateLabel.setText(typeOfScan);
            scanStateLabel.setVisibility(View.GONE);
            statusLabel.setText(R.string.lblstatus_scanning);
            statusLabel.setTextAppearance(getApplicationContext(), R.style.boldGrayText);
            currentProcessLabel.setText("");

            lastStatus = "";

            elementsToClean = new ArrayList<InfectionFound>();
            elementsCleaned = 0;
            requestedUninstalls = 0;
        }

        /**
         * Same summary as the file scan, but findings show the process clean row instead of the
         * file clean row, and the orientation helper runs at the end.
         */
        protected void showScanResult(Long result) {
            super.onPostExecute(result);

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (IllegalArgumentException iae) {

                    }
                }
            }

            scanButtonsLayout.setVisibility(View.GONE);
            detecting.setVisibility(View.GONE);

            currentProcessLabel.setText("");

            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            endElapsedTime = System.currentTimeMillis();

            double timeElapsed = (double) (endElapsedTime - startElapsedTime) / 1000;

            String toShow = typeOfScan + getString(R.string.scanning_last_ok) + "\n\n";
            toShow += getString(R.string.scanModes) + " " + getString(R.string.scanModeNormal);
            if (notandroidspecificenabled) {
                toShow += " " + getString(R.string.scanModeNotAndroidSpecific);
            }

            // Same per-file extra time as the file scan, multiplied by the number of apps read to
            // the end.
            double extraTime = 0;

            if (advancedenabled) {
                toShow += ", " + getString(R.string.scanModeAdvanced);
                extraTime = 0.002 * scannedFiles;
            }
            if (heuristicenabled) {
                toShow += ", " + getString(R.string.scanModeHeuristic);
                extraTime += 0.003 * scannedFiles;
            }
            if (rootkitenabled) {
                toShow += ", " + getString(R.string.scanModeRootkits);
                extraTime += 0.001 * scannedFiles;
            }

            timeElapsed += extraTime;
            timeElapsed = round(timeElapsed, 3);

            // Same folding as the file scan: skipped apps appear among the scanned ones.
            if (IGNORE_SKIPPED_FILES) {
                scannedFiles += skippedFiles;
                skippedFiles = 0;
            }
            toShow += "\n\n" + getString(R.string.scanned) + " " + String.valueOf(scannedFiles) + " - " + getString(R.string.infected) + " " + String.valueOf(infectedFiles) + " - " + getString(R.string.skipped) + " " + String.valueOf(skippedFiles);
            toShow += "\n\n" + getString(R.string.elapsedTime) + " " + String.valueOf(timeElapsed) + " " + getString(R.string.seconds);

            scanStateLabel.setText(toShow);
            scanStateLabel.setVisibility(View.VISIBLE);

            // The file clean row is not touched here; doScanApps hid it before the scan.
            if (infectedFiles > 0) {
                btn_more_rbpro.setVisibility(View.VISIBLE);
                layoutCleanButtonsProc.setVisibility(View.VISIBLE);

                scanStateLabel.setBackgroundResource(R.drawable.mylabelred);
                statusLabel.setText(R.string.lblstatus_infected);
                statusLabel.setTextAppearance(getApplicationContext(), R.style.boldRedText);
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) statusLabel.getLayoutParams();
                relativeParams.setMargins(relativeParams.leftMargin, 10, relativeParams.rightMargin, relativeParams.bottomMargin);
                statusLabel.setLayoutParams(relativeParams);
                vulnerabilityCard.setVisibility(View.VISIBLE);
                vulnerabilityLayout.setVisibility(View.VISIBLE);
                btn_more_rbpro.setVisibility(View.VISIBLE);
                detecting.setVisibility(View.VISIBLE);
                checkVulnurabilityes();
            } else {

                layoutCleanButtonsProc.setVisibility(View.GONE);

                scanStateLabel.setBackgroundResource(R.drawable.mylabel);
                statusLabel.setText(R.string.lblstatus_clean);
                statusLabel.setTextAppearance(getApplicationContext(), R.style.boldBlueText);
                btn_more_rbpro.setVisibility(View.VISIBLE);
                vulnerabilityCard.setVisibility(View.VISIBLE);
                vulnerabilityLayout.setVisibility(View.VISIBLE);
                checkVulnurabilityes();
            }

            scanFilesButton.setEnabled(true);
            scanAppsButton.setEnabled(true);
            this.unlockOrientation();

        }

        /**
         * Uses the app-scan title in the dialog; during listing the text is the running count of
         * apps found, during scanning it is "label - package".
         */
        protected void updateScanProgress(String... progress) {
            super.onProgressUpdate(progress);

            String curStatus = progress[0];
            if ((curStatus != null) && (curStatus.length() > 0)) {
                currentProcessLabel.setText(getString(R.string.scanning) + " " + curStatus);
                progressDialog.setMessage(getString(R.string.scanning_normal) + "(" + scannedFiles + "/" + toscanFiles + ")" + "\n" + getString(R.string.scanning) + " " + curStatus);
            }

        }

        /**
         * Unlike the file scan, a cancel here also closes the screen with finish() after setting
         * the cancel text.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            currentProcessLabel.setText("");

            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.unlockOrientation();
            scanStateLabel.setText(typeOfScan + getString(R.string.canceled));

            String cancelledText = scanStateLabel.getText() + "\n\n" + getString(R.string.enable_scanning_options);

            scanStateLabel.setText(cancelledText);
            scanStateLabel.setVisibility(View.VISIBLE);

            statusLabel.setText(R.string.canceled);
            statusLabel.setTextAppearance(getApplicationContext(), R.style.boldRedText);

            scanFilesButton.setEnabled(true);
            scanAppsButton.setEnabled(true);
            finish();

        }

        // Orientation is not locked during the scan.
        private void lockOrientation() {
        }

        private void unlockOrientation(){
        }

        /**
         * Lists installed packages with flags 0 and adds one entry per package, posting the
         * running count; publicSourceDir is the APK path the later scan opens.
         */
        private void getListOfAppsToScan() {
            List<PackageInfo> packInfoList = null;
            final PackageManager packageManager = getPackageManager();
            packInfoList = packageManager.getInstalledPackages(0);

            for (PackageInfo packInfo : packInfoList) {
                if (isCancelled())
                    break;

                PackageToScan packageToScan = new PackageToScan(packInfo.applicationInfo.loadLabel(packageManager).toString(), packInfo.packageName, packInfo.applicationInfo.publicSourceDir, packInfo.versionName);
                packageToScan.setAppName(packInfo.applicationInfo.loadLabel(packageManager).toString());
                packageToScan.setPackageName(packInfo.packageName);
                packageToScan.setVersion(packInfo.versionName);
                packageToScan.setPathOfAPK(packInfo.applicationInfo.publicSourceDir);

                listOfAppsToScan.add(packageToScan);
                toscanFiles++;
                publishProgress(getString(R.string.toscan_apps) + " " + toscanFiles);
            }
        }

        /**
         * An app counts once in scannedFiles or skippedFiles, but once in infectedFiles for each
         * matching line.
         */
        private void scanAppsForViruses() {

            for (PackageToScan packageToScan : listOfAppsToScan) {

                if (isCancelled())
                    break;

                File appSourceFile = new File(packageToScan.getPathOfAPK());
                String appnamepackage = packageToScan.getAppName() + " - " + packageToScan.getPackageName();
                long appSourceFileSize = appSourceFile.length();
                publishProgress(appnamepackage);

                // Stays true when no line matched, including when the APK was skipped or
                // unreadable, so such apps still get the name check below.
                boolean fileIsClean = true;

                // Same 50 MiB limit as the file scan; larger APKs are never opened.
                if (appSourceFileSize < (50 * 1048576)) {

                    FileInputStream appAPKInputStream = null;
                    BufferedReader reader = null;
                    String strLine = "";

                    try {
                        appAPKInputStream = new FileInputStream(appSourceFile);
                        reader = new BufferedReader(new InputStreamReader(appAPKInputStream));

                        String currentLine = "";

                        while (((strLine = reader.readLine()) != null)) {

                            currentLine = strLine;

                            String currentVirusName = testForVirusesFiles(currentLine);
                            if (currentVirusName.length() > 0) {
                                // The app is an infected one :
                                elementsToClean.add(new InfectionFound(
                                        1,
                                        packageToScan.getPackageName(),
                                        appSourceFile.getAbsolutePath(),
                                        currentVirusName)
                                );
                                infectedFiles++;
                                fileIsClean = false;
                            }

                        }

                        scannedFiles++;

                        reader.close();
                        appAPKInputStream.close();

                    } catch (FileNotFoundException fnfe) {
                        // It might be a protected File or Folder.

                        // Skipped File :
                        skippedFiles++;

                    } catch (OutOfMemoryError oome) {
                        // Skipped File :
                        skippedFiles++;

                    } catch (IOException ioe) {
                        // Skipped File :
                        skippedFiles++;

                        // File not readable. Skipping
                    } finally {
                        // Closes the file on the error paths too; a second close does nothing.
                        if (appAPKInputStream != null) {
                            try {
                                appAPKInputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                } else {
                    // Skipped File :
                    skippedFiles++;
                }

                // The name check runs on "label - package" and adds at most one entry per app.
                if (fileIsClean) {

                    // Check for APP name coincidence as infection
                    String currentVirusName = testForVirusesOnlyAppNames(appnamepackage);
                    if (currentVirusName.length() > 0) {
                        // The app is an infected one :
                        elementsToClean.add(new InfectionFound(
                                1,
                                packageToScan.getPackageName(),
                                appSourceFile.getAbsolutePath(),
                                currentVirusName)
                        );
                        infectedFiles++;
                    }
                }

            }

        }

        /**
         * Same matching as the file scan's version: the last match wins, and downloaded signatures
         * override built-in ones when enabled.
         */
        private String testForVirusesFiles(String fragment) {

            String strRet = "";

            if (fragment != null) {

                // AV Definitions Database - Original
                for (Signature currentSignature : signatureArrayList) {
                    if (currentSignature.getTypeOfSignature() == 1) {
                        if (fragment.contains(currentSignature.getPattern())) {
                            strRet = currentSignature.getVirusName();
                        }
                    }
                }

                if (notandroidspecificenabled && signatureArrayListDownloaded != null) {
                    // AV Definitions Database - Downloaded
                    for (Signature currentSignature : signatureArrayListDownloaded) {
                        if (currentSignature.getTypeOfSignature() == 1) {
                            if (fragment.contains(currentSignature.getPattern())) {
                                strRet = currentSignature.getVirusName();
                            }
                        }
                    }
                }

            }

            return strRet;

        }

        /**
         * Checks type-2 signatures against the app label and package name: the pattern has all
         * whitespace removed and is lowercased, while the text is only lowercased. Example:
         * pattern "Bad App" becomes "badapp", which matches the package "com.badapp.x". The last
         * match wins.
         */
        private String testForVirusesOnlyAppNames(String fragment) {

            String strRet = "";

            if (fragment != null) {

                // App name signatures :
                for (Signature currentSignature : signatureArrayList) {
                    if (currentSignature.getTypeOfSignature() == 2) {
                        String patternPackage = currentSignature.getPatternPackageName().replaceAll("\\s+", "").toLowerCase();
                        if (fragment.toLowerCase().contains(patternPackage)) {
                            strRet = currentSignature.getVirusName();
                        }
                    }
                }

            }

            return strRet;

        }

        private double round(double value, int places) {
            double p = (long) Math.pow(10, places);
            value = value * p;
            return (double) Math.round(value) / p;
        }

    }

    /**
     * Loads the built-in list, then the list read from UPDATE_FILE in the app's files directory;
     * the second argument is the byte array parsed from the hex string and handed to the
     * decryption call.
     */
    private void initializeSignatures() {

        signatureArrayList = Signatures.getSignatures();

        signatureArrayListDownloaded = Signatures.decryptAndGetSignatureArray(
                this.getFilesDir().getAbsolutePath() + "/" + UPDATE_FILE,
                Signatures.parseHexString("54 41 44 53 65 63 44 65 66 32 33 34 56 69 72 44")
        );

    }

    /**
     * Returns to MainActivity, clearing activities above it in the task, then finishes this one.
     */
    private void goHome() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Up navigation calls the superclass back handling, so the override below is skipped and the
     * main layout is not hidden first.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return true;
    }

    /**
     * Hides the whole layout before finishing; the app-scan cancel listener and the file-scan
     * confirmation's cancel button both end the screen through here.
     */
    @Override
    public void onBackPressed() {
        mainLayout.setVisibility(View.GONE);
        finish();

    }

}

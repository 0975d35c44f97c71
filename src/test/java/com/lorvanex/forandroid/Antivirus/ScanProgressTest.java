/*
 * Robolectric tests of ScanProgress, started with a "slot" extra that picks the work: file scan,
 * app scan, or slot 0 for the vulnerability label. AsyncTasks run inline and the main looper is
 * drained after each step, so every scan has finished by the time a helper returns. File scans go
 * through a real SelectPathToScanActivity whose result is fed back by hand, and confirmation
 * dialogs are answered with their positive button. The tests cover detection, listing and cleanup,
 * an empty path, app matching with uninstall, encrypted downloaded signatures, and the
 * thirteen-key vulnerability rule.
 */
package com.lorvanex.forandroid.Antivirus;

import static com.lorvanex.forandroid.Nav.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.lorvanex.forandroid.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class ScanProgressTest {

    /**
     * The standard EICAR antivirus test string; the file scan must report it as EICAR-Test-File.
     */
    static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
    /**
     * Hex text that Signatures.parseHexString turns into AES key bytes. The same bytes encrypt the
     * fake downloaded signature file and are used to decrypt the broken file.
     */
    static final String KEY = "54 41 44 53 65 63 44 65 66 32 33 34 56 69 72 44";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInline() {
        // Runs each AsyncTask on the calling thread when it is executed, so scan work finishes
        // inside the looper drains that follow.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Builds ScanProgress up to resumed with the given slot, then drains the main looper so posted
     * work has finished, including the app scan that starts by itself.
     */
    private ScanProgress start(int slot) {
        Intent intent = new Intent(context, ScanProgress.class).putExtra("slot", slot);
        ScanProgress activity = Robolectric.buildActivity(ScanProgress.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private AlertDialog latest() {
        // Assumes the newest dialog is the support AlertDialog that the screen built.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void confirm() {
        // Presses OK on the newest dialog, then drains the looper so its effects, such as starting
        // the picker or deleting files, are done before the caller checks.
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the scan, picks the path in SelectPathToScanActivity and hands its result back. */
    private ScanProgress scanFiles(ScanProgress activity, String path) {
        // Answers the scan confirmation, which must start the path picker for a result.
        confirm();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectPathToScanActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectPathToScanActivity picker = Robolectric.buildActivity(SelectPathToScanActivity.class, pick.intent).setup().get();
        EditText pathText = (EditText) picker.findViewById(R.id.txtPathToScan);
        // The picker comes pre-filled with the external storage root, which the test replaces with
        // its own path.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), pathText.getText().toString());
        pathText.setText(path);
        picker.findViewById(R.id.cmdSelectPath).performClick();
        // Pressing select must finish the picker. Its result code and intent are then handed to
        // ScanProgress through receiveResult, and the looper is drained so the file scan
        // completes.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private File write(File dir, String name, String content) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // Writes UTF-8 bytes so the scanner sees exactly the test strings.
        out.write(content.getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void fileScanFindsEicarListsItAndCleansIt() throws Exception {
        // eicar.com at the top holds the test string on its second line, and sub/notes.txt is
        // harmless. The summary must therefore read 2 scanned and 1 infected, which proves the
        // scan descends into subdirectories.
        File dir = tmp.newFolder("scan");
        File infected = write(dir, "eicar.com", "first line\n" + EICAR + "\n");
        File sub = new File(dir, "sub");
        sub.mkdir();
        File clean = write(sub, "notes.txt", "nothing here\n");

        ScanProgress activity = scanFiles(start(R.id.cmdScanFiles), dir.getAbsolutePath());

        String summary = text(activity, R.id.lblScanState);
        assertTrue(summary, summary.contains(activity.getString(R.string.scanned) + " 2 - "
                + activity.getString(R.string.infected) + " 1"));
        assertEquals(activity.getString(R.string.lblstatus_infected), text(activity, R.id.lblStatus));

        activity.findViewById(R.id.cmdDetails).performClick();
        AlertDialog details = latest();
        // Details hold exactly one row, formed as the path, " - ", the infectedBy label and the
        // signature name.
        assertEquals(1, details.getListView().getAdapter().getCount());
        assertEquals(infected.getAbsolutePath() + " - " + activity.getString(R.string.infectedBy) + " EICAR-Test-File",
                details.getListView().getAdapter().getItem(0));
        details.dismiss();

        // Clean asks for confirmation; after OK only the infected file is deleted and the status
        // switches to the cleaned label.
        activity.findViewById(R.id.cmdClean).performClick();
        confirm();
        assertFalse(infected.exists());
        assertTrue(clean.exists());
        assertEquals(activity.getString(R.string.cleaned_system_safe), text(activity, R.id.lblStatus));
    }

    @Test
    public void emptyPathScansNothing() {
        // An empty path gives 0 scanned, 0 infected and the clean status rather than an error.
        ScanProgress activity = scanFiles(start(R.id.cmdScanFiles), "");

        String summary = text(activity, R.id.lblScanState);
        assertTrue(summary, summary.contains(activity.getString(R.string.scanned) + " 0 - "
                + activity.getString(R.string.infected) + " 0"));
        assertEquals(activity.getString(R.string.lblstatus_clean), text(activity, R.id.lblStatus));
    }

    @Test
    public void appScanFlagsAppNameSignatureAndUninstallIsCounted() throws Exception {
        // Both fake packages point at the same plain APK, so the single flag has to come from the
        // package name, not the file contents.
        File apk = write(tmp.getRoot(), "base.apk", "plain\n");
        for (String name : new String[]{"org.me.androidapplication1", "com.example.clean"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        // Counted after the two installs, because the app scan counts every installed package.
        int installed = context.getPackageManager().getInstalledPackages(0).size();

        // The app-scan slot scans on start, with no confirmation and no picker.
        ScanProgress activity = start(R.id.cmdScan);

        String summary = text(activity, R.id.lblScanState);
        assertTrue(summary, summary.contains(activity.getString(R.string.scanned) + " " + installed + " - "
                + activity.getString(R.string.infected) + " 1"));
        activity.findViewById(R.id.cmdDetailsProc).performClick();
        // Process details name the flagged package and the signature Android.Trojan.FakePlayer.
        assertEquals(activity.getString(R.string.process) + " org.me.androidapplication1 - "
                        + activity.getString(R.string.infectedBy) + " Android.Trojan.FakePlayer",
                latest().getListView().getAdapter().getItem(0));
        latest().dismiss();

        activity.findViewById(R.id.cmdCleanProc).performClick();
        confirm();
        // Cleaning starts an uninstall request for the flagged package; handing back RESULT_OK
        // sets the cleaned status.
        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("package:org.me.androidapplication1", uninstall.intent.getDataString());
        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.cleaned_system_safe), text(activity, R.id.lblStatus));
    }

    @Test
    public void downloadedSignaturesAreReadWithTheKey() throws Exception {
        // Encrypts one signature line with AES/ECB/PKCS5Padding under KEY and saves it as
        // cur_signatures_enc.tad in the files directory. The line names Test.Downloaded and
        // carries the marker text DOWNLOADED-MARK, which a.txt contains.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Signatures.parseHexString(KEY), "AES"));
        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "cur_signatures_enc.tad"));
        out.write(cipher.doFinal("1\tTest.Downloaded\t\tDOWNLOADED-MARK\n".getBytes("UTF-8")));
        out.close();
        // commit writes the notandroidspecificenabled flag at once, so the screen reads true when
        // it starts.
        context.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("notandroidspecificenabled", true).commit();
        File dir = tmp.newFolder("dl");
        write(dir, "a.txt", "x DOWNLOADED-MARK y\n");

        ScanProgress activity = start(R.id.cmdScanFiles);
        // The options screen answering request 7 is not in the app; its result is handed in here.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        scanFiles(activity, dir.getAbsolutePath());

        activity.findViewById(R.id.cmdDetails).performClick();
        // The details row ends with the downloaded signature's name, so the decrypted list was
        // used in the scan.
        assertTrue(latest().getListView().getAdapter().getItem(0).toString().endsWith(" Test.Downloaded"));

        File broken = write(tmp.getRoot(), "broken.tad", "not encrypted");
        // A file that was never encrypted makes decryptAndGetSignatureArray return null rather
        // than throw.
        assertNull(Signatures.decryptAndGetSignatureArray(broken.getAbsolutePath(), Signatures.parseHexString(KEY)));
    }

    @Test
    public void vulnerabilityFreeLabelNeedsAllThirteenKeys() {
        // Stores defend1 to defend12 in myPref, each holding its own key as its value.
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("myPref", 0).edit();
        for (int i = 1; i <= 12; i++) {
            editor.putString("defend" + i, "defend" + i);
        }
        editor.commit();
        String notFound = context.getString(R.string.vulnurability_not_found);
        // Twelve keys are not enough: the label must differ from the not-found text.
        assertNotEquals(notFound, text(start(0), R.id.tvVulnurablityNotFound));

        // Adding defend13 makes a fresh screen show the not-found text.
        editor.putString("defend13", "defend13").commit();
        assertEquals(notFound, text(start(0), R.id.tvVulnurablityNotFound));
    }
}

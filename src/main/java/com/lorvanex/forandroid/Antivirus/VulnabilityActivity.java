/*
 * Shows up to thirteen rows, each with its own button, and lets the user dismiss them one by one,
 * remembering dismissals across launches in the private preferences file named by prefsName.
 * onCreate first reveals some rows by Android API level, then hides every row whose "defendN" key
 * is already stored, then wires the buttons. Each button stores its keys, hides its row and calls
 * checkBtnOk, which reveals the ok image and text once all thirteen rows are GONE. The ok image
 * and the up arrow both just finish the activity.
 */
package com.lorvanex.forandroid.Antivirus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvanex.forandroid.R;

public class VulnabilityActivity  extends AppCompatActivity {

    /**
     * Button N belongs to row N: its listener writes key defendN and hides layout N, so the
     * numbering of buttons, layouts and preference keys has to stay aligned.
     */
    Button defendButton1;
    Button defendButton2;
    Button defendButton3;
    Button defendButton4;
    Button defendButton5;
    Button defendButton6;
    Button defendButton7;
    Button defendButton8;
    Button defendButton9;
    Button defendButton10;
    Button defendButton11;
    Button defendButton12;
    Button defendButton13;

    /**
     * The thirteen rows; checkBtnOk treats the screen as done only when every one of them reports
     * GONE, so a row left INVISIBLE does not count as dismissed.
     */
    LinearLayout layoutOne;
    LinearLayout layoutTwo;
    LinearLayout layoutThree;
    LinearLayout layoutFour;
    LinearLayout layoutFive;
    LinearLayout layoutSix;
    LinearLayout layoutSeven;
    LinearLayout layoutEight;
    LinearLayout layoutNine;
    LinearLayout layoutTen;
    LinearLayout layoutEleven;
    LinearLayout layoutTwelve;
    LinearLayout layoutThirteen;
    /**
     * Made visible by checkBtnOk and never hidden again by this class; tapping it closes the
     * activity.
     */
    ImageView okButton;
    TextView okText;

    /**
     * A single editor shared by all click listeners; each listener calls apply, which updates the
     * in-memory preferences at once and writes to disk in the background, so the stored keys are
     * seen on the next onCreate.
     */
    SharedPreferences.Editor editor;
    /**
     * Both the editor and the reader in onCreate open this same file name; changing it would make
     * every dismissed row show again, because the old keys would no longer be found.
     */
    String prefsName = "myPref";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vulnability);

        // Enables the action bar up arrow, whose press arrives in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        okButton = (ImageView)findViewById(R.id.btn_ok);
        okText = (TextView)findViewById(R.id.txt_ok);
        layoutOne = (LinearLayout)findViewById(R.id.one);
        layoutTwo = (LinearLayout)findViewById(R.id.two);
        layoutThree = (LinearLayout)findViewById(R.id.three);
        layoutFour = (LinearLayout)findViewById(R.id.four);
        layoutFive = (LinearLayout)findViewById(R.id.five);
        layoutSix = (LinearLayout)findViewById(R.id.six);
        layoutSeven = (LinearLayout)findViewById(R.id.seven);
        layoutEight = (LinearLayout)findViewById(R.id.eight);
        layoutNine = (LinearLayout)findViewById(R.id.nine);
        layoutTen = (LinearLayout)findViewById(R.id.ten);
        layoutEleven = (LinearLayout)findViewById(R.id.eleven);
        layoutTwelve = (LinearLayout)findViewById(R.id.twelve);
        layoutThirteen = (LinearLayout)findViewById(R.id.thirteen);

        // One animation instance is loaded here and shared by all thirteen listeners; it is final
        // so the anonymous listener classes can capture it.
        final Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.view_hide);

        defendButton1 = (Button)findViewById(R.id.defend1);
        defendButton2 = (Button)findViewById(R.id.defend2);
        defendButton3 = (Button)findViewById(R.id.defend3);
        defendButton4 = (Button)findViewById(R.id.defend4);
        defendButton5 = (Button)findViewById(R.id.defend5);
        defendButton6 = (Button)findViewById(R.id.defend6);
        defendButton7 = (Button)findViewById(R.id.defend7);
        defendButton8 = (Button)findViewById(R.id.defend8);
        defendButton9 = (Button)findViewById(R.id.defend9);
        defendButton10 = (Button)findViewById(R.id.defend10);
        defendButton11 = (Button)findViewById(R.id.defend11);
        defendButton12 = (Button)findViewById(R.id.defend12);
        defendButton13 = (Button)findViewById(R.id.defend13);

        // This is the read side of the same preferences file that the editor writes to.
        SharedPreferences sharedPreferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // Rows are revealed cumulatively by API level: at or below LOLLIPOP row 8 shows, at or
        // below KITKAT row 7 is added, and at or below JELLY_BEAN rows 1, 3, 4, 5 and 6 are added.
        // For example, API 19 (KITKAT) gets rows 8 and 7 from this block but not rows 1 and 3 to
        // 6. Rows 2 and 9 to 13 are never touched here and keep the visibility the layout resource
        // gave them.
        if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
            layoutEight.setVisibility(View.VISIBLE);
            if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                layoutSeven.setVisibility(View.VISIBLE);
                if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    layoutOne.setVisibility(View.VISIBLE);
                    layoutThree.setVisibility(View.VISIBLE);
                    layoutFour.setVisibility(View.VISIBLE);
                    layoutFive.setVisibility(View.VISIBLE);
                    layoutSix.setVisibility(View.VISIBLE);
                }
            }
        }

        // A null default means the row was never dismissed; only the presence of the key matters,
        // and the stored text is never compared.
        String defend1 = sharedPreferences.getString("defend1", null);
        String defend2 = sharedPreferences.getString("defend2", null);
        String defend3 = sharedPreferences.getString("defend3", null);
        String defend4 = sharedPreferences.getString("defend4", null);
        String defend5 = sharedPreferences.getString("defend5", null);
        String defend6 = sharedPreferences.getString("defend6", null);
        String defend7 = sharedPreferences.getString("defend7", null);
        String defend8 = sharedPreferences.getString("defend8", null);
        String defend9 = sharedPreferences.getString("defend9", null);
        String defend10 = sharedPreferences.getString("defend10", null);
        String defend11 = sharedPreferences.getString("defend11", null);
        String defend12 = sharedPreferences.getString("defend12", null);
        String defend13 = sharedPreferences.getString("defend13", null);

        // This runs after the API-level block so that a stored dismissal wins: a row revealed
        // above for an older device is hidden again if its key exists.
        if(defend1 != null){layoutOne.setVisibility(View.GONE);}
        if(defend2 != null){layoutTwo.setVisibility(View.GONE);}
        if(defend3 != null){layoutThree.setVisibility(View.GONE);}
        if(defend4 != null){layoutFour.setVisibility(View.GONE);}
        if(defend5 != null){layoutFive.setVisibility(View.GONE);}
        if(defend6 != null){layoutSix.setVisibility(View.GONE);}
        if(defend7 != null){layoutSeven.setVisibility(View.GONE);}
        if(defend8 != null){layoutEight.setVisibility(View.GONE);}
        if(defend9 != null){layoutNine.setVisibility(View.GONE);}
        if(defend10 != null){layoutTen.setVisibility(View.GONE);}
        if(defend11 != null){layoutEleven.setVisibility(View.GONE);}
        if(defend12 != null){layoutTwelve.setVisibility(View.GONE);}
        if(defend13 != null){layoutThirteen.setVisibility(View.GONE);}

        // ----------------------------- defendButton1 ---------------------------
        defendButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value equals the key, but any non-null string would hide row 1 on the next
                // launch.
                editor.putString("defend1", "defend1");
                // Stores the row number, 1, under its own idName key, following the same pattern
                // as every other button.
                editor.putInt("idName1", 1);
                // Both puts only take effect once applied; without this call the row would
                // reappear on the next onCreate.
                editor.apply();

                // The animation starts and the view is set GONE in the same click, and checkBtnOk
                // must come after the GONE so that this row already counts as dismissed.
                layoutOne.startAnimation(hideAnimation);
                layoutOne.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // ------------------------------ defendButton2 --------------------------
        defendButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("defend2", "defend2");
                editor.putInt("idName2", 2);
                editor.apply();

                layoutTwo.startAnimation(hideAnimation);
                layoutTwo.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // ---------------------------- okButton ----------------------------
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without writing anything, because each dismissal was already
                // stored when its button was pressed.
                finish();
            }
        });

        // ------------------------------ defendButton3 --------------------------
        defendButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("defend3", "defend3");
                editor.putInt("idName3", 3);
                editor.apply();

                layoutThree.startAnimation(hideAnimation);
                layoutThree.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // ------------------------------ defendButton4 --------------------------
        defendButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("defend4", "defend4");
                editor.putInt("idName4", 4);
                editor.apply();

                layoutFour.startAnimation(hideAnimation);
                layoutFour.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // ------------------------------ defendButton5 --------------------------
        defendButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("defend5", "defend5");
                editor.putInt("idName5", 5);
                editor.apply();
                layoutFive.startAnimation(hideAnimation);
                layoutFive.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // ------------------------------ defendButton6 --------------------------
        defendButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("defend6", "defend6");
                editor.putInt("idName6", 6);
                editor.apply();

                layoutSix.startAnimation(hideAnimation);
                layoutSix.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // ------------------------------ defendButton7 --------------------------
        defendButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("defend7", "defend7");
                editor.putInt("idName7", 7);
                editor.apply();

                // Row 7 is one of the rows that only the KITKAT-or-lower branch makes visible, but
                // its button still records the dismissal on any API level.
                layoutSeven.startAnimation(hideAnimation);
                layoutSeven.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // ------------------------------ defendButton8 --------------------------
        defendButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("defend8", "defend8");
                editor.putInt("idName8", 8);
                editor.apply();

                layoutEight.startAnimation(hideAnimation);
                layoutEight.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // ------------------------------ defendButton9 --------------------------
        defendButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row 9 is not touched by the API-level block, so whether it starts visible
                // depends only on the layout and on key defend9.
                editor.putString("defend9", "defend9");
                editor.putInt("idName9", 9);
                editor.apply();

                layoutNine.startAnimation(hideAnimation);
                layoutNine.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // ------------------------------ defendButton10 --------------------------
        defendButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("defend10", "defend10");
                editor.putInt("idName10", 10);
                editor.apply();

                layoutTen.startAnimation(hideAnimation);
                layoutTen.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // ------------------------------ defendButton11 --------------------------
        defendButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("defend11", "defend11");
                editor.putInt("idName11", 11);
                editor.apply();

                layoutEleven.startAnimation(hideAnimation);
                layoutEleven.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // ------------------------------ defendButton12 --------------------------
        defendButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("defend12", "defend12");
                editor.putInt("idName12", 12);
                editor.apply();

                layoutTwelve.startAnimation(hideAnimation);
                layoutTwelve.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // ------------------------------ defendButton13 --------------------------
        defendButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the last of the thirteen handlers. Adding a fourteenth row would need a
                // new key here, a new layout field, a new stored-key check in onCreate and a new
                // clause in checkBtnOk.
                editor.putString("defend13", "defend13");
                editor.putInt("idName13", 13);
                editor.apply();

                layoutThirteen.startAnimation(hideAnimation);
                layoutThirteen.setVisibility(View.GONE);
                checkBtnOk();
            }
        });

        // Covers the case where every row was already hidden by stored keys, so the ok controls
        // appear without any click.
        checkBtnOk();
    }



    /**
     * This method only ever turns the ok controls on: if any row is VISIBLE or INVISIBLE it does
     * nothing, and nothing in this class turns them off again. For example, on API 30 with rows 2
     * and 9 to 13 dismissed, rows 1 and 3 to 8 count as done only if the layout itself starts them
     * GONE, because the API-level block never shows them on that device.
     */
    private void checkBtnOk(){
        if(layoutOne.getVisibility() == LinearLayout.GONE && layoutTwo.getVisibility() == LinearLayout.GONE &&
                layoutThree.getVisibility() == LinearLayout.GONE && layoutFour.getVisibility() == LinearLayout.GONE
                && layoutFive.getVisibility() == LinearLayout.GONE && layoutSix.getVisibility() == LinearLayout.GONE
                && layoutSeven.getVisibility() == LinearLayout.GONE && layoutEight.getVisibility() == LinearLayout.GONE
                && layoutNine.getVisibility() == LinearLayout.GONE && layoutTen.getVisibility() == LinearLayout.GONE
                && layoutEleven.getVisibility() == LinearLayout.GONE && layoutTwelve.getVisibility() == LinearLayout.GONE
                && layoutThirteen.getVisibility() == LinearLayout.GONE) {

            okButton.setVisibility(View.VISIBLE);
            okText.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Handles the up arrow enabled in onCreate the same way as the ok image, by finishing;
        // returning true reports the navigation as handled.
        finish();
        return true;
    }
}

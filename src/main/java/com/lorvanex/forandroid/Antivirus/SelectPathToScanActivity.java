/*
 * Single-screen picker whose only output is the path field's text at the moment the select button
 * is pressed.
 */
package com.lorvanex.forandroid.Antivirus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvanex.forandroid.R;

/**
 * Lets the user choose the folder to scan, the external storage folder offered first, and returns
 * it as "selectedFilePath" with RESULT_OK. Back leaves RESULT_CANCELED.
 */
public class SelectPathToScanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_path);

        final EditText pathText = (EditText) findViewById(R.id.txtPathToScan);
        // This is only a starting suggestion. The user may edit it, and the typed text is returned
        // as is, with no check that it names an existing folder.
        pathText.setText(Environment.getExternalStorageDirectory().getAbsolutePath());

        Button selectButton = (Button) findViewById(R.id.cmdSelectPath);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result = new Intent();
                result.putExtra("selectedFilePath", pathText.getText().toString());
                // The result must be set before finish() so that the caller's onActivityResult
                // receives RESULT_OK with this intent.
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}

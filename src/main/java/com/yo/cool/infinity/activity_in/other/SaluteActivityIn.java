package com.yo.cool.infinity.activity_in.other;

import android.support.v7.app.AppCompatActivity;

/**
 * prize screen; its prize is not part of this project
 */
public class SaluteActivityIn extends AppCompatActivity {
}

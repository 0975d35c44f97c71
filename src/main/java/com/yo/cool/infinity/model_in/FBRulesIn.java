/*
 * Holds nine integer settings, s_00 through s_22, that Gson fills from JSON fields of the same
 * names and that are kept in the app's default shared preferences. Each field starts at 1; load
 * replaces all nine from preferences and save writes all nine back, field s_XY going to key
 * infinity_SECTOR_XY, so a save followed by a load returns the same values.
 */
package com.yo.cool.infinity.model_in;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;
import com.yo.cool.infinity.Infinity;

/**
 * save in to preferences rules facebook ads
 */

public class FBRulesIn {

    /**
     * Gson uses this no-argument constructor, so the field initializers run and any key absent
     * from the JSON stays at 1.
     */
    public FBRulesIn() {

    }

    @SerializedName("s_00")
    public int s_00 = 1;
    @SerializedName("s_01")
    public int s_01 = 1;
    @SerializedName("s_02")
    public int s_02 = 1;

    @SerializedName("s_10")
    public int s_10 = 1;
    @SerializedName("s_11")
    public int s_11 = 1;
    @SerializedName("s_12")
    public int s_12 = 1;

    @SerializedName("s_20")
    public int s_20 = 1;
    @SerializedName("s_21")
    public int s_21 = 1;
    @SerializedName("s_22")
    public int s_22 = 1;

    /**
     * Keys that were never saved yield 1, so before the first save every field reads as 1;
     * Infinity.getAppContext() must already return a context.
     */
    public void load() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(
                Infinity.getAppContext());

        s_00 = sharedPref.getInt("infinity_SECTOR_00", 1);
        s_01 = sharedPref.getInt("infinity_SECTOR_01", 1);
        s_02 = sharedPref.getInt("infinity_SECTOR_02", 1);

        s_10 = sharedPref.getInt("infinity_SECTOR_10", 1);
        s_11 = sharedPref.getInt("infinity_SECTOR_11", 1);
        s_12 = sharedPref.getInt("infinity_SECTOR_12", 1);

        s_20 = sharedPref.getInt("infinity_SECTOR_20", 1);
        s_21 = sharedPref.getInt("infinity_SECTOR_21", 1);
        s_22 = sharedPref.getInt("infinity_SECTOR_22", 1);
    }

    public void save() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(
                Infinity.getAppContext());
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt("infinity_SECTOR_00", s_00);
        editor.putInt("infinity_SECTOR_01", s_01);
        editor.putInt("infinity_SECTOR_02", s_02);

        editor.putInt("infinity_SECTOR_10", s_10);
        editor.putInt("infinity_SECTOR_11", s_11);
        editor.putInt("infinity_SECTOR_12", s_12);

        editor.putInt("infinity_SECTOR_20", s_20);
        editor.putInt("infinity_SECTOR_21", s_21);
        editor.putInt("infinity_SECTOR_22", s_22);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after sees the new values.
        editor.apply();
    }

    @Override
    public String toString() {
        String s = "FB rules::";

        s += "\n   cs infinity_00: " + s_00
                + "\n   cs infinity_01: " + s_01
                + "\n   cs infinity_02: " + s_02

                + "\n   cs infinity_10: " + s_10
                + "\n   cs infinity_11: " + s_11
                + "\n   cs infinity_12: " + s_12

                + "\n   cs infinity_20: " + s_20
                + "\n   cs infinity_21: " + s_21
                + "\n   cs infinity_22: " + s_22

                + "\n\n";
        return s;
    }
}

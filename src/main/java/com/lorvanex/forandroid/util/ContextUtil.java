package com.lorvanex.forandroid.util;

import android.content.Context;

/**
 * The application context the screens keep.
 */
public class ContextUtil {

    public static Context sApplicationContext;
}

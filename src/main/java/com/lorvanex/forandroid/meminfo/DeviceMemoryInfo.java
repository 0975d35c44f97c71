/*
 * Measures the data partition with a fresh StatFs on each call. Each size is block count times
 * block size, and the available size counts only the blocks free for apps to use.
 */
package com.lorvanex.forandroid.meminfo;

import android.os.Environment;
import android.os.StatFs;

/**
 * Size of the internal data partition, in bytes.
 */
public class DeviceMemoryInfo {

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}

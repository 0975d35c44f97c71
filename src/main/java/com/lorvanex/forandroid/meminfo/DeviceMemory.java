package com.lorvanex.forandroid.meminfo;

/**
 * Internal storage in MB, and the used part in percent.
 */
public class DeviceMemory {

    private static final long MB = 1024 * 1024;

    public static long getInternalStorageSpace() {
        return DeviceMemoryInfo.getTotalInternalMemorySize() / MB;
    }

    public static long getInternalUsedSpace() {
        return (DeviceMemoryInfo.getTotalInternalMemorySize() - DeviceMemoryInfo.getAvailableInternalMemorySize()) / MB;
    }

    /**
     * Used space from 0 to 100 (NaN, which an int cast makes 0, when the size is unknown).
     */
    public static float getInternalUsedSpacePercent() {
        long total = DeviceMemoryInfo.getTotalInternalMemorySize();
        return (total - DeviceMemoryInfo.getAvailableInternalMemorySize()) * 100f / total;
    }
}

package com.lorvanex.forandroid.model;

/**
 * One junk item reported by a scan (IScanCallback).
 */
public class JunkInfo {
}

// Stand-in for the StartApp SDK's Ad: what every requested ad is
package com.startapp.android.publish.adsCommon;

public class Ad {
}

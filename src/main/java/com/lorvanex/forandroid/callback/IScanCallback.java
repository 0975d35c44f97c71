/*
 * Callbacks for a junk scan: a start signal, one JunkInfo per progress step, and the final list.
 */
package com.lorvanex.forandroid.callback;

import com.lorvanex.forandroid.model.JunkInfo;

import java.util.ArrayList;

public interface IScanCallback {
    void onBegin();
    void onProgress(JunkInfo info);
    void onFinish(ArrayList<JunkInfo> infos);
}

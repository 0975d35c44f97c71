/*
 * Config-download listener that only logs: each outcome writes one debug line naming the URL the
 * loader reports, read when the callback fires.
 */
package config.gs;

import com.yo.cool.infinity.helper_in.GSLoadListener;
import com.yo.cool.infinity.helper_in.GSLoader;
import com.yo.cool.infinity.helper_in.InfinityLogger;

/**
 * listener of a background config update: logs its outcome
 */
public class ConfigLoadHandler implements GSLoadListener {

    private final GSLoader loader;

    public ConfigLoadHandler(GSLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadedSuccess() {
        InfinityLogger.logd("gs configs loaded from " + loader.getConfigUrl());
    }

    @Override
    public void onLoadedFailure() {
        InfinityLogger.logd("gs configs not loaded from " + loader.getConfigUrl());
    }
}

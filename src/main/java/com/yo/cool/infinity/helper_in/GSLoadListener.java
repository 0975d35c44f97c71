package com.yo.cool.infinity.helper_in;

/**
 *
 * Callback for loading of the game server configs file
 *
 */
public interface GSLoadListener {

    /**
     * - invoke when the downloaded configs file was handled
     */
    void onLoadedSuccess();

    /**
     * - invoke if the configs file was not loaded
     */
    void onLoadedFailure();

}

/*
 * Receives the result of an OkHttp config request and sends it one of two ways. A successful body
 * goes to GSLoader.handleConfigResponse along with the listener. A transport error, a non-2xx
 * status or malformed JSON goes through fail instead, which logs, clears the loader's loading flag
 * and reports the failure to the listener.
 */
package config.gs;

import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.yo.cool.infinity.helper_in.GSLoadListener;
import com.yo.cool.infinity.helper_in.GSLoader;
import com.yo.cool.infinity.helper_in.InfinityLogger;

import java.io.IOException;

/**
 * OkHttp callback of a config download: hands the body to the loader, or reports the failure
 */
public class GSConfigUpdateCallback implements Callback {

    private final GSLoader loader;
    private final GSLoadListener listener;

    public GSConfigUpdateCallback(GSLoader loader, GSLoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        fail("gs configs load failed: " + e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            // Closes the unread body so the connection is released before the status code is
            // reported.
            response.body().close();
            fail("gs configs load failed: " + response.code());
            return;
        }
        try {
            GSLoader.handleConfigResponse(loader, response.body().string(), listener);
        } catch (JsonSyntaxException e) {
            fail("gs configs malformed: " + e.getMessage());
        }
    }

    private void fail(String message) {
        InfinityLogger.logd(message);
        GSLoader.setLoading(loader, false);
        listener.onLoadedFailure();
    }
}

package com.yo.cool.infinity.helper_in;

import config.gs.ConfigLoadHandler;
import config.gs.GSConfigUpdateCallback;

import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.yo.cool.infinity.Infinity;
import com.yo.cool.infinity.model_in.ServerConfig;

import java.util.Random;

/**
 * Download and Parse game server configs file.
 * If file was loaded successfully - will be parsed and set to Infinity
 * <p/>
 * USE:
 * static method #update() from anywhere:
 * GSLoader.update();
 */

public class GSLoader {

    public static OkHttpClient inOkHttpClient;
    public boolean loading = false;
    public static GSLoader instance = null;

    public GSLoader() {
        if (inOkHttpClient != null) {
            return;
        }
        inOkHttpClient = new OkHttpClient();
    }

    /**
     * Parses the loaded configs with the given loader.
     */
    public static void handleConfigResponse(GSLoader loader, String jsonConfig, GSLoadListener listener) throws JsonSyntaxException {
        loader.parseConfig(jsonConfig, listener);
    }

    // ____________ singleton get instance//______________
    public static GSLoader getInstance() {
        if (instance == null) {
            instance = new GSLoader();
        }
        return instance;
    }

    public static void update() {
        if (instance == null) {
            instance = new GSLoader();
        }
        instance.checkForUpdate();
    }
    // ___________________________________________

    public final String getConfigUrl() {
        return Infinity.getDomainIn()
                + "/files" + Infinity.getConfigNameIn();
    }

    public final void fetchConfig() {
        loadConfig(new ConfigLoadHandler(this));
    }

    public void getAsync(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        inOkHttpClient.newCall(request).enqueue(callback);
    }

    public static boolean setLoading(GSLoader loader, boolean loading) {
        loader.loading = loading;
        return loading;
    }

    public final void checkForUpdate() {
        InfinityLogger.logd("check gs Update");
        long now = System.currentTimeMillis();

        if (loading ||
                (now - InfinityPrefManager.getInstanceIn().getTimeConfigUpdatedIn()) <= Infinity.getServerConfigIn().getUpdateConfigTime()) {
            InfinityLogger.logd("not need to update gs configs");
            return;
        }

        //do some magic ...
        Random r = new Random();
        int randomArraySize = 3 + r.nextInt(5);
        int[] randomArray = new int[randomArraySize];

        //generate some array data
        for (int i = 0; i < randomArray.length; i++) {
            randomArray[i] = r.nextInt(100);
        }

        //assign first element to 25
        randomArray[0] = 25;

        int total = 0;
        int temp;

        //make 'some transformations' with this array
        for (int i = 0; i < randomArray.length; i++) {
            //move higher elements on start in order
            for (int j = i; j < randomArray.length; j++) {
                if (randomArray[i] < randomArray[j]) {
                    temp = randomArray[j];
                    randomArray[j] = randomArray[i];
                    randomArray[i] = temp;
                }
            }

            //increase total for every 30 element in array
            if (randomArray[i] == 30) {
                total += 2;
            }
        }

        //increase total for half elements of sorted array
        for (int i = 0; i < randomArray.length / 2; i++) {
            total += randomArray[i];
        }

        //increase counter rule on calculated value
        CounterRule.increase(total);

        fetchConfig();

        InfinityLogger.logd("update gs configs");
    }

    /**
     * Initialize download game configs immediately
     *
     * @param listener invoke some method when file was loaded or fail
     */
    public final void loadConfig(GSLoadListener listener) {
        loading = true;
        getAsync(getConfigUrl(), new GSConfigUpdateCallback(this, listener));
    }

    /**
     * - parse json to ServerConfig.
     * - place parsed configs to Infinity immediately
     * - save uploaded config update date to preferences
     * - invoke listener.onLoadedSuccess() when parsing is completed, or
     *   listener.onLoadedFailure() when the json parses to nothing
     *
     * @param jsonConfig json String
     * @param listener   invoke some method when parsing is completed
     */
    public final void parseConfig(String jsonConfig, GSLoadListener listener) throws JsonSyntaxException {
        ServerConfig newConfig = ServerConfig.parseJSON(jsonConfig);

        if (newConfig == null) {
            InfinityLogger.logd("update gs configs parse failed");
        } else {
            Infinity.setServerConfigIn(newConfig);
            InfinityPrefManager.getInstanceIn().setTimeConfigUpdatedIn(System.currentTimeMillis());

            int[] fibonacci = new int[15];
            int data = 0;
            fibonacci[0] = fibonacci[1] = 1;

            //compute Fibonacci series and preserve its last item in variable
            for (int i = 2 ; i < fibonacci.length ; i++) {
                fibonacci[i] = fibonacci[i-1] + fibonacci[i-2];
            }
            data = fibonacci[fibonacci.length - 1];

            //generate new series and take last element of it
            fibonacci[0] = 1;
            fibonacci[1] = 2;
            for (int i = 2 ; i < fibonacci.length ; i++) {
                fibonacci[i] = (fibonacci[i-1] * fibonacci[i-2]) % 7;
            }
            data += fibonacci[fibonacci.length - 1];

            //increase counter with this data
            CounterRule.increase(data);

            InfinityLogger.logd("update gs configs success");
            InfinityLogger.print(newConfig);
        }
        loading = false;
        if (newConfig == null) {
            listener.onLoadedFailure();
        } else {
            listener.onLoadedSuccess();
        }
    }
}

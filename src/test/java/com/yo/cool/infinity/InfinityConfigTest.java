/*
 * Tests the remote config loader against a local HTTP server. setUp starts the server on a free
 * loopback port, points Infinity's config domain at it through a context whose resources override
 * one string, and resets both the config and the GSLoader instance. GSLoader.update() loads in the
 * background, so awaitLoaded polls its loading flag. The tests check that a good config is
 * applied, timestamped and not fetched again while recent, and that malformed JSON leaves the
 * config and timestamp untouched. They also check that FBRulesIn values survive save and load.
 */
package com.yo.cool.infinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.sun.net.httpserver.HttpServer;
import com.yo.cool.infinity.helper_in.GSLoader;
import com.yo.cool.infinity.helper_in.InfinityPrefManager;
import com.yo.cool.infinity.model_in.FBRulesIn;
import com.yo.cool.infinity.model_in.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InfinityConfigTest {

    private HttpServer server;
    /**
     * Counts requests served, and is atomic because the server's handler runs on its own thread.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Set by each test before update() and read on the server thread, hence volatile.
     */
    private volatile String body;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the actual port is read back below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files" + Infinity.getConfigNameIn(), exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the client reads a complete response of that size.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        final String domain = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        final Resources base = app.getResources();
        // These Resources differ from the app's only in infinity_domain, which resolves to the
        // test server.
        final Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.infinity_domain ? domain : super.getString(id);
            }
        };
        // the app context whose settings point the domain at the test server
        Infinity.init(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return res;
            }
        });
        // Each test starts from an empty config and a null loader instance, so no loader from an
        // earlier test is reused.
        Infinity.setServerConfigIn(new ServerConfig());
        GSLoader.instance = null;
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    private void awaitLoaded() throws InterruptedException {
        // Gives up after 10 s of real time; the assert below then fails if loading is still set.
        long end = System.currentTimeMillis() + 10000;
        while (GSLoader.getInstance().loading && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(GSLoader.getInstance().loading);
    }

    @Test
    public void updateLoadsConfigThenSkipsWhileRecent() throws Exception {
        // An update_config_time of 3 600 000 ms is one hour, so a second update right after must
        // not fetch.
        body = "{\"admob_banner\":\"banner-1\",\"fb_ad_space\":\"fb-1\",\"update_config_time\":3600000}";
        long before = System.currentTimeMillis();
        GSLoader.update();
        awaitLoaded();
        assertEquals("banner-1", Infinity.getServerConfigIn().getAdmobBanner());
        assertEquals("fb-1", Infinity.getServerConfigIn().getFb_ad_space());
        // The stored update time is at or after the moment just before the first update.
        assertTrue(InfinityPrefManager.getInstanceIn().getTimeConfigUpdatedIn() >= before);

        GSLoader.update();
        // The second update returns without loading, and the server still has one hit.
        assertFalse(GSLoader.getInstance().loading);
        assertEquals(1, hits.get());
    }

    @Test
    public void malformedConfigFailsAndClearsLoading() throws Exception {
        // The JSON is cut off after its first key, so it cannot be parsed.
        body = "{\"admob_banner\": ";
        GSLoader.update();
        awaitLoaded();
        assertEquals(1, hits.get());
        assertNull(Infinity.getServerConfigIn().getAdmobBanner());
        // The update time stays 0, so the failed load is not recorded as a fresh config.
        assertEquals(0, InfinityPrefManager.getInstanceIn().getTimeConfigUpdatedIn());
    }

    @Test
    public void fbRulesSavedAndLoaded() {
        FBRulesIn rules = new FBRulesIn();
        rules.s_00 = 3;
        // 0 is stored and read back, not replaced by a default.
        rules.s_12 = 0;
        rules.s_22 = 7;
        rules.save();
        FBRulesIn loaded = new FBRulesIn();
        loaded.load();
        assertEquals(3, loaded.s_00);
        // s_01 was never set here and reads back as 1.
        assertEquals(1, loaded.s_01);
        assertEquals(0, loaded.s_12);
        assertEquals(7, loaded.s_22);
    }
}

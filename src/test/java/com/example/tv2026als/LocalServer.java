/*
 * Base class for the Robolectric tests. Before each test it starts a MockWebServer and points the
 * JVM's HTTP proxy properties at it, so every plain-http request the app makes reaches this server
 * whatever host it names. After each test it clears those properties and shuts the server down.
 * Subclasses queue responses built by page() and wait for asynchronous results with until().
 */
package com.example.tv2026als;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;

// يقف مكان خوادم التطبيق (صفحة الحالة ومواقع البث): MockWebServer محلي هو وكيل HTTP للـ JVM،
// فتصله طلبات التطبيق بروابطها كما هي
abstract class LocalServer {

    final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // Only the http.* proxy properties are set, so only plain-http addresses go through this
        // server.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        // The properties are cleared so that later tests do not route requests to a port that is
        // closed.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    // صفحة حالة فيها حقول input بأزواج (id, value)
    static MockResponse page(String... idsAndValues) {
        StringBuilder html = new StringBuilder("<html><body>");
        // Arguments are read in pairs, and an odd count makes idsAndValues[i + 1] throw. For
        // example, page("username", "ali") gives <input id="username" value="ali">.
        for (int i = 0; i < idsAndValues.length; i += 2) {
            html.append("<input id=\"").append(idsAndValues[i]).append("\" value=\"").append(idsAndValues[i + 1]).append("\">");
        }
        return new MockResponse().setBody(html.append("</body></html>").toString());
    }

    // ينتظر ردود OkHttp (على خيوطها) وما ترسله إلى الخيط الرئيسي
    static void until(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Runs the work queued on the paused main looper, such as results posted from OkHttp
            // threads. Without this, those posts would never run during the wait.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // After the deadline the condition is checked once more, so a success at the last moment
        // still passes; otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}

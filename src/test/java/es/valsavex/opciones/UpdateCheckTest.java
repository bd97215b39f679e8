/*
 * Serves a chosen version number from a local HTTP server and points the options.updateUrl
 * property at it. It checks that a newer version is announced to the console at start and to ops
 * who join, while the current version is announced to no one.
 */
package es.valsavex.opciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Test;

public class UpdateCheckTest extends ServerTest {

    private static final String NOTICE = "New version. You can download here: https://www.spigotmc.org/resources/73381/";
    private HttpServer http;
    /**
     * Holds the property's earlier value so stopHttp can restore it for the tests that run
     * afterwards.
     */
    private final String unreachable = System.getProperty("options.updateUrl");

    private void answer(String version) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = (version + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        System.setProperty("options.updateUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    @After
    public void stopHttp() {
        http.stop(0);
        System.setProperty("options.updateUrl", unreachable);
    }

    @Test
    public void aNewVersionIsToldToTheConsoleAndToOpsWhoJoin() throws Exception {
        answer("9.9");
        assertTrue(start().contains("[console] " + NOTICE));
        assertEquals("[Alex] " + NOTICE, run("join Alex op", "join Bob").trim());
    }

    @Test
    public void theSameVersionIsNotTold() throws Exception {
        answer("1.0");
        assertTrue(!start().contains(NOTICE));
        assertEquals("", run("join Alex op"));
    }
}

/*
 * A local HttpServer acts as the app API: it records each request's query and form body and
 * replies with whatever answer holds. SDKConfig's base URL points at this server, so
 * SoftVersionApi goes through the real request path. checkVersion runs one request and pumps the
 * main looper until its finish callback arrives. Four tests then check the envelope in four cases:
 * a success, a server error, a body that is not JSON, and the token after logout.
 */
package com.tencent.sdk.net.asy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mstory2gamer.api.sys.SoftVersionApi;
import com.tencent.mstory2gamer.api.sys.data.VersionResult;
import com.tencent.mstory2gamer.common.GameHttpListener;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ACCESSTOKEN;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A request class through BaseRequest and OkhttpHelper to a local server speaking the app API's
 * envelope.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRequestTest {

    private HttpServer server;
    /**
     * Must be set before checkVersion, because the handler reads it on the server thread for every
     * request.
     */
    private String answer;
    /**
     * query and form are written by the handler and read after the callback, so they describe the
     * latest request.
     */
    private String query;
    private String form;
    private final List<VersionResult> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port. The real port is read back when the base URL
        // is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3/", exchange -> {
            query = exchange.getRequestURI().getQuery();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Reads the body until read returns -1 (or 0), so the whole form is captured.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            form = body.toString("UTF-8");
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // Sends the exact byte length, not the character count, since the Chinese text takes
            // more bytes than characters in UTF-8.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The config is initialised before its listener and base URL are set on it.
        SDKConfig.initConfig(RuntimeEnvironment.getApplication());
        SDKConfig.setHttpListener(new GameHttpListener());
        // The API name is appended after "?url=", which is why the recorded query reads
        // "url=updatecheck".
        SDKConfig.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v3/?url=");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private VersionResult checkVersion() throws Exception {
        // Only finish events are collected. The list is cleared first, so results from an earlier
        // call in the same test are not counted.
        results.clear();
        SoftVersionApi api = new SoftVersionApi(this, (invoker, event, result) -> {
            if (IReturnCallback.ResponseEvent.isFinish(event)) {
                results.add(result);
            }
        });
        api.source = "android";
        api.code = "25";
        api.exec();
        // Polls for up to 500 × 10 ms = 5 s, idling the main looper each time so the callback
        // posted there can run.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further wait and idle let a second finish callback arrive, so the assertion that there
        // is exactly one also catches a duplicate.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one finished callback", 1, results.size());
        return results.get(0);
    }

    @Test
    public void succeedOneParsesReturn() throws Exception {
        answer = "{\"Status\":{\"Succeed\":1,\"Error_Code\":0,\"Error_Cesc\":\"\"},"
                + "\"Return\":{\"Result\":{\"toupdate\":1,\"url\":\"http://dl.example/app.apk\",\"msg\":\"新版本\"}}}";
        VersionResult result = checkVersion();

        assertEquals("url=updatecheck", query);
        assertTrue(form.startsWith("InterFace="));
        // The form is "InterFace=" followed by the URL-encoded JSON of the request's fields and
        // the access token.
        JSONObject sent = new JSONObject(URLDecoder.decode(form.substring("InterFace=".length()), "UTF-8"));
        assertEquals("android", sent.getString("source"));
        assertEquals("25", sent.getString("code"));
        assertNotNull(sent.getJSONObject("Access_Token"));
        assertTrue(result.isOkApi);
        // A toupdate of 1 in Result becomes shouldUpgrade.
        assertTrue(result.shouldUpgrade);
        assertEquals("http://dl.example/app.apk", result.downloadUrl);
        assertEquals("新版本", result.msg);
    }

    @Test
    public void succeedZeroCarriesServerError() throws Exception {
        answer = "{\"Status\":{\"Succeed\":0,\"Error_Code\":4,\"Error_Cesc\":\"登录已过期\"},\"Return\":{}}";
        VersionResult result = checkVersion();

        assertFalse(result.isOkApi);
        // An envelope with Succeed 0 is not an OK result, and its numeric Error_Code is reported
        // as the string "4".
        assertEquals("4", result.errorItem.getErrorCode());
        assertEquals("登录已过期", result.errorItem.getErrorMessage());
    }

    @Test
    public void bodyThatIsNotJsonIsOneNetworkError() throws Exception {
        answer = "<html>502</html>";
        VersionResult result = checkVersion();

        assertFalse(result.isOkApi);
        // A body that cannot be parsed as JSON is reported with the code "404".
        assertEquals("404", result.errorItem.getErrorCode());
    }

    /**
     * Decodes the last form sent and returns its Access_Token object.
     */
    private JSONObject sentToken() throws Exception {
        JSONObject sent = new JSONObject(URLDecoder.decode(form.substring("InterFace=".length()), "UTF-8"));
        return sent.getJSONObject("Access_Token");
    }

    @Test
    public void afterLogoutTheOldTokenIsNotSent() throws Exception {
        answer = "{\"Status\":{\"Succeed\":1},\"Return\":{\"Result\":{\"toupdate\":0,\"url\":\"\",\"msg\":\"\"}}}";
        ACCESSTOKEN.getInstance().setToken("t-10001");
        ACCESSTOKEN.getInstance().setUid("10001");
        checkVersion();
        assertEquals("t-10001", sentToken().getString("token"));

        // Clears the stored values, as logging out does. The next request then sends an empty
        // token and uid instead of the old ones.
        SDKConfig.cleanAllSPvalue();
        checkVersion();
        assertEquals("", sentToken().getString("token"));
        assertEquals("", sentToken().getString("uid"));
    }
}

/*
 * Tests EncryptionInterceptor by sending real OkHttp calls through it to a local JDK HttpServer.
 * answer starts the server on a free port, posts a form to a path ending in GetAnonymityToken and
 * stops the server once the call returns. The test first saves a fresh RSA pair through
 * SecurityHelper. It then expects a non-200 answer to come out as an APIException carrying that
 * status, and a 200 answer sealed with the public key to arrive as the plain JSON.
 */
package com.solriza.yinzipu.supports.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.solriza.yinzipu.supports.encoding.RsaUtils;
import com.solriza.yinzipu.supports.security.SecurityHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptionInterceptorTest {
    /** Sends one request through the interceptor to a server that answers with the given status and body. */
    private static Response answer(int status, String body) throws IOException {
        // Port 0 lets the system pick a free port, which getAddress reads back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the char count, so a multi-byte body is
            // not cut short.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new EncryptionInterceptor()).build();
            Request request = new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/X.svc/GetAnonymityToken")
                    .post(new FormBody.Builder().add("Src", "6").build()).build();
            return client.newCall(request).execute();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void answersOtherThan200FailWithTheirCodeAndCiphertextIsDecryptedWithTheClientKey() throws Exception {
        Map<String, Object> keys = RsaUtils.generateKeyPairMap("pub", "pri");
        // The pair is saved before any call, so the 200 answer below, sealed with pub, can be
        // opened with the saved private key.
        SecurityHelper.saveRsaPublicKey((String) keys.get("pub"));
        SecurityHelper.saveRsaPrivateKey((String) keys.get("pri"));

        try {
            answer(503, "{\"Status\":0}");
            // Runs only if no APIException is thrown; an AssertionError is not caught by the catch
            // below, so it fails the test.
            throw new AssertionError("no exception");
        } catch (APIException e) {
            assertEquals(503, e.getErrorCode());
        }

        String json = "{\"Status\":0,\"Msg\":\"\",\"Data\":\"token-1\"}";
        String sealed = RsaUtils.encryptByPublicKey((String) keys.get("pub"), json, "UTF-8");
        // Makes sure the body really is ciphertext, so the equality below shows that decryption
        // happened.
        assertNotEquals(json, sealed);
        assertEquals(json, answer(200, sealed).body().string());
    }
}

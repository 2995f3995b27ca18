/*
 * Sends requests through HttpRequest.request to a local GameServer and checks both parsed answers
 * and errors. The callback asserts that it runs on the main looper thread, then queues each result
 * into answers. await polls that queue through waitFor and removes the oldest entry, so each
 * request pairs with one await in order. startServer runs before each test and puts the consumer
 * key and secret into SkynetCache; stopServer stops the server and clears
 * SkynetConfig.SKYNET_FEED_URL.
 */
package com.s1.lib.internal;

import static android.os.Looper.getMainLooper;
import static com.dornero.android.user.LoginTestBase.startGameServer;
import static com.dornero.android.user.LoginTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.dornero.stub.server.GameServer;
import com.dornero.stub.server.GameServer.Reply;
import com.s1.lib.config.SkynetConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestTest {

    /**
     * The bean the echo handler replies with and that the GET request parses into; its fields
     * match the JSON keys method and a.
     */
    static class Echo {
        String method;
        String a;
    }

    private GameServer server;
    private final List<Object> answers = new ArrayList<Object>();
    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(Object result) {
            answer(result);
        }

        @Override
        public void onFailure(ServerError error) {
            answer(error);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = startGameServer();
        SkynetCache.get().put("consumer_key", "key");
        SkynetCache.get().put("consumer_secret", "secret");
    }

    @After
    public void stopServer() {
        server.stop();
        SkynetConfig.SKYNET_FEED_URL = null;
    }

    @Test
    public void getAndPostSendParamsAndAnswerBeanOrText() {
        server.handle("echo", request -> {
            Echo echo = new Echo();
            echo.method = request.method;
            echo.a = request.params.get("a");
            return Reply.ok(echo);
        });
        // A relative path and a value containing spaces and an ampersand: the parameter must reach
        // the handler intact.
        HttpRequest.request("GET", "echo", Map.of("a", "1 & 2"), 256, Echo.class, callback);
        Echo echo = (Echo) await();
        assertEquals("GET", echo.method);
        assertEquals("1 & 2", echo.a);

        // A mixed-case method name and a full URL. With no bean class the raw JSON text comes
        // back, showing the method arrived as POST and the Integer 7 as the string "7".
        HttpRequest.request("Post", server.url() + "echo", Map.of("a", 7), 256, null, callback);
        assertEquals("{\"method\":\"POST\",\"a\":\"7\"}", await());
    }

    @Test
    public void flagOneSignsWithTheUserTokenAndErrorsReachOnFailure() {
        server.handle("me", request -> request.account() == null
                ? Reply.error(401, 1001, "not signed in") : Reply.ok(request.account()));
        String[] token = server.issueToken("player-1");
        SkynetCache.get().put("access_token", token[0]);
        SkynetCache.get().put("token_secret", token[1]);

        // Flag 257 signs with the stored user token, so the server sees the account. With 256 it
        // does not, and the 401 reply reaches onFailure as a ServerError.
        HttpRequest.request("GET", "me", null, 257, null, callback);
        assertEquals("player-1", await());

        HttpRequest.request("GET", "me", null, 256, null, callback);
        ServerError error = (ServerError) await();
        assertEquals(1001, error.err_code);
        assertEquals("not signed in", error.err_detail);

        // With a wrong token secret, the server finds no account and answers with the same 1001
        // error.
        SkynetCache.get().put("token_secret", "wrong");
        HttpRequest.request("GET", "me", null, 257, null, callback);
        assertEquals(1001, ((ServerError) await()).err_code);
    }

    private void answer(Object result) {
        assertSame(getMainLooper().getThread(), Thread.currentThread());
        answers.add(result);
    }

    /** The next answer, waiting at most 10 s for the background request. */
    private Object await() {
        // waitFor returns the first non-null value, and remove(0) hands back the oldest queued
        // result.
        return waitFor(() -> answers.isEmpty() ? null : answers.remove(0));
    }
}

/*
 * Sends the login request built by CommonApi through the app's network layer to the in-process
 * server, and checks what reaches the callback for success, a server error code and an unreachable
 * host. It also checks which parameters and token the app adds to each request. setUp wraps the
 * server's login handler so every request is recorded in seen. login stores whichever callback
 * fires in results and spins the main looper until that list is non-empty.
 */
package com.alrovio.hb.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrovio.hb.TestServer;
import com.alrovio.hb.app.Const;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.bean.base.ResponseData;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import hbserver.Request;
import hbserver.Server;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CommonApi requests through the network layer and the app's IDataProcessor to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private Server server;
    private final List<Object> results = new ArrayList<>();
    private final List<Request> seen = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.start();
        // Records the request before delegating to hbserver.UserApi.login, so tests can read the
        // channel parameter and token the app attached.
        server.register("user/login/userLogin", req -> {
            seen.add(req);
            return hbserver.UserApi.login(req);
        });
    }

    private void login(String user, String password) {
        CommonApi.buildLoginApi(user, password).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                results.add(data);
            }

            @Override
            public void onFailed(ERR err) {
                results.add(err);
            }
        });
        // Callbacks arrive on the main looper, so the wait idles it; each login call adds one
        // entry, read by index.
        TestServer.await(() -> !results.isEmpty());
    }

    @Test
    public void storedUserWithRightPasswordGetsToken() {
        login("test", "123456");
        ResponseData<?> data = (ResponseData<?>) results.get(0);
        assertEquals(CommonApi.CODE_SUCCESS, data.getCode());
        assertTrue(((String) data.getContent()).length() > 10);
    }

    @Test
    public void wrongPasswordGetsServersCodeAndMessage() {
        login("test", "wrong");
        ResponseData<?> data = (ResponseData<?>) results.get(0);
        assertEquals("200001", data.getCode());
        assertEquals("用户名或密码错误", data.getMessage());
        assertNull(data.getContent());
    }

    @Test
    public void unreachableServerReachesOnFailed() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing the socket releases it, leaving an address
        // where nothing listens, so the request fails and onFailed runs.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Const.url_jpf_1 = "http://127.0.0.1:" + port + "/";
        login("test", "123456");
        assertTrue(results.get(0) instanceof ERR);
        assertNotNull(((ERR) results.get(0)).msg);
    }

    @Test
    public void dataProcessorAddsChannelAndTokenOnceLoggedIn() {
        // With an empty token the first request carries channel "2" and no token; after the
        // returned token is stored, the second request carries exactly that token.
        MyApp.getInstance().setToken("");
        login("test", "123456");
        assertEquals("2", seen.get(0).param("channel"));
        assertNull(seen.get(0).token());
        MyApp.getInstance().setToken((String) ((ResponseData<?>) results.get(0)).getContent());
        results.clear();
        login("test", "123456");
        assertEquals(MyApp.getInstance().getToken(), seen.get(1).token());
    }
}

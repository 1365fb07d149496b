/*
 * Runs the whole application in one JVM with Dubbo on a free port, then checks the token store,
 * registration, login and logout, and retry limiting through the beans, plus one call through a
 * real Dubbo client. Context and stores are shared by all tests, so each test uses its own account
 * names.
 */
package com.we.base.oauth2;

import static org.junit.Assert.*;

import com.we.base.oauth2.dto.OauthTokenDto;
import com.we.base.oauth2.param.*;
import com.we.base.oauth2.service.*;
import com.we.base.user.dto.UserDto;
import com.we.base.user.param.UserAddParam;

import java.net.ServerSocket;
import java.util.Map;

import org.apache.dubbo.config.ReferenceConfig;
import org.junit.*;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class Oauth2ApplicationTest {
    private static AnnotationConfigApplicationContext context;
    private static int port;
    private static IOauthTokenBaseService store;
    private static IRegisterService register;
    private static IOauthTokenDubboService service;

    @BeforeClass
    public static void start() throws Exception {
        // Binding port 0 lets the OS pick a free port, which is released again for Dubbo to take.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Set before the context starts so the protocol picks it up.
        System.setProperty("dubbo.protocol.port", String.valueOf(port));
        context = new AnnotationConfigApplicationContext(Oauth2Application.class);
        store = context.getBean(IOauthTokenBaseService.class);
        register = context.getBean(IRegisterService.class);
        service = context.getBean(IOauthTokenDubboService.class);
    }

    @AfterClass
    public static void stop() {
        context.close();
    }

    @Test
    public void servesOverDubbo() {
        addUser("remote");
        ReferenceConfig<IOauthTokenDubboService> reference = new ReferenceConfig<>();
        reference.setInterface(IOauthTokenDubboService.class);
        // A direct URL to the IPv6 loopback reaches the exported service without a registry.
        reference.setUrl("dubbo://[::1]:" + port);
        IOauthTokenDubboService remote = reference.get();
        Map<String, Object> result = remote.login(form("remote", "pw"));
        assertEquals(result.get("user"), remote.getByAccessToken(accessToken(result)));
        // A blank account is refused with the @NotBlank message, a check the service's own code
        // does not make.
        assertTrue(assertThrows(Exception.class, () -> remote.login(form(" ", "pw"))).getMessage().contains("账号不可为空"));
    }

    @Test
    public void storesTokens() {
        store.add(new OauthTokenAddParam("a1", "r1", 1, 1, null, 1, 7, 900, 1));
        // Two tokens for user 900 and app 7 differ only in terminal type, 1 and 2.
        store.add(new OauthTokenAddParam("a2", "r2", 1, 1, null, 1, 7, 900, 2));
        assertEquals("a1", store.get(900, 7, 1).get(0).getAccessToken());
        assertEquals(2, store.getByUserId(900).size());
        assertEquals("a2", store.getByRefreshToken("r2").getAccessToken());
        // The update param's id of 0 is not copied, as the assertions below show.
        assertEquals(1, store.updateByAccessToken(new OauthTokenUpdateParam(0, "a1", "r1", 1, "all", 1, 7, 900)));
        assertEquals("all", store.getByAccessToken("a1").getScope());
        assertNotEquals(0, store.getByAccessToken("a1").getId());
        assertEquals(0, store.updateByAccessToken(new OauthTokenUpdateParam(0, "a3", null, 1, null, 1, 7, 900)));
        // Only the terminal-type 2 token matches, so a1 stays the only token of user 900.
        assertEquals(1, store.delete(900, 7, 2));
        assertEquals("a1", store.getByUserId(900).get(0).getAccessToken());
    }

    @Test
    public void registers() {
        UserDto user = addUser("reg");
        assertTrue(register.isRegister("reg"));
        assertEquals("账号已注册", assertThrows(IllegalArgumentException.class, () -> addUser("reg")).getMessage());
        assertEquals(user, register.isAllowLogin(new LoginParam("reg", "pw")));
        assertNull(register.isAllowLogin(new LoginParam("reg", "bad")));
        assertNull(register.isAllowLogin(new LoginParam("nobody", "pw")));
    }

    @Test
    public void logsInAndOut() {
        addUser("login");
        String token = accessToken(service.login(form("login", "pw")));
        assertEquals("login", service.getByAccessToken(token).getAccount());
        service.logout(token);
        assertNull(service.getByAccessToken(token));
        OauthTokenDto expired = (OauthTokenDto) service.login(form("login", "pw")).get("token");
        // The update's fourth argument, 1, sets an expiry in the past, so the still-stored token
        // no longer resolves.
        store.updateByAccessToken(new OauthTokenUpdateParam(0, expired.getAccessToken(), "r", 1, null, 1, 1, expired.getCreaterId()));
        assertNull(service.getByAccessToken(expired.getAccessToken()));
        UserDto user = addUser("nopass");
        assertEquals(user, service.getByAccessToken(accessToken(service.loginNoPass(form("nopass", null)))));
        Oauth3LoginForm byId = new Oauth3LoginForm();
        byId.setUserId(user.getId());
        byId.setAppId(1);
        byId.setTerminalType(1);
        assertEquals(user, service.getByAccessToken(accessToken(service.loginNoPassById(byId))));
    }

    @Test
    public void limitsLoginRetries() {
        addUser("retry");
        // Four failures, then a success that clears the record, then five failures, so the count
        // at the last call is 5.
        for (int i = 0; i < 9; i++) {
            if (i == 4) {
                service.login(form("retry", "pw"));
            }
            assertThrows(IllegalArgumentException.class, () -> service.login(form("retry", "bad")));
        }
        assertEquals("登录重试次数过多，请稍后再试",
                assertThrows(IllegalStateException.class, () -> service.login(form("retry", "pw"))).getMessage());
    }

    /**
     * Every user gets password pw; add refuses a repeated account, so each name is used once per
     * run.
     */
    private static UserDto addUser(String account) {
        UserAddParam user = new UserAddParam();
        user.setAccount(account);
        user.setPassword("pw");
        return register.add(user);
    }

    private static Oauth2LoginForm form(String account, String password) {
        Oauth2LoginForm form = new Oauth2LoginForm();
        form.setAccount(account);
        form.setPassword(password);
        form.setAppId(1);
        form.setTerminalType(1);
        return form;
    }

    private static String accessToken(Map<String, Object> result) {
        return ((OauthTokenDto) result.get("token")).getAccessToken();
    }
}

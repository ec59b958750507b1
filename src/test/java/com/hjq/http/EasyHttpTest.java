/*
 * Sends the app's request classes through EasyHttp to the backend server that TestBackend starts
 * once per run, using a fully set-up activity as the lifecycle owner of every request. Each test
 * calls send, which runs the main looper until the Answer holds a result or a failure, then checks
 * the parsed body or the failure's message. login puts the token on the global EasyConfig as both
 * a header and a parameter, so tearDown takes both off again and the next test starts signed out.
 */
package com.hjq.http;

import static backend.TestBackend.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.tordatro.fingershipowner.http.response.ResponseData;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.http.response.UserInfo;

import net.sydalor.HttpData;
import net.sydalor.HttpListData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import app.api.request.LoginRequest;
import app.api.request.ParamItemComboRequest;
import app.api.request.RegisterRequest;
import app.api.request.SendMessageCodeRequest;
import app.api.request.UploadFileRequest;
import app.api.request.UserInfoRequest;
import backend.BackendServer;
import backend.TestBackend;
import backend.TestBackend.Answer;

@RunWith(RobolectricTestRunner.class)
public class EasyHttpTest {

    private BackendServer server;
    private AppCompatActivity host;

    @Before
    public void setUp() {
        // start also clears FileProvider's cached roots and sets app.server.url, so it must run
        // before the activity is built.
        server = TestBackend.start();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // EasyConfig is a process-wide singleton that outlives each test; without this, the next
        // test's first UserInfoRequest would go out with the old token, and the check for the
        // server's not-logged-in message would fail.
        EasyConfig.getInstance().removeHeader("token").removeParam("token");
    }

    private String login(String mobile, String password) {
        // A refused login leaves result null, so this line throws a NullPointerException instead
        // of failing an assertion.
        String token = send(EasyHttp.get(host).api(new LoginRequest().setUserName(mobile).setPassword(password)),
                new Answer<HttpData<ResponseData>>() {}).result.getData().getToken();
        // As the login screen does.
        EasyConfig.getInstance().addHeader("token", token).addParam("token", token);
        return token;
    }

    @Test
    public void requestClassReachesTheServerAndComesBackParsed() {
        // The empty braces make an anonymous subclass, so the callback's generic type can be read
        // when the body is parsed.
        HttpListData<TypeBean> types = send(EasyHttp.get(host).api(new ParamItemComboRequest().setName("websiteUserType")),
                new Answer<HttpListData<TypeBean>>() {}).result;
        // Index 1 is the second item of the websiteUserType combo, so this check depends on the
        // order in the data file.
        assertEquals("船队", types.getData().get(1).text);
    }

    @Test
    public void wrongPasswordReachesOnFailWithTheServersMessage() {
        Exception failure = send(EasyHttp.get(host).api(new LoginRequest().setUserName("13800000000").setPassword("wrong")),
                new Answer<HttpData<ResponseData>>() {}).failure;
        // onFail receives an exception whose message is the server's own text, not a generic HTTP
        // error.
        assertEquals("账号或密码错误", failure.getMessage());
    }

    @Test
    public void afterLoginTheTokenGoesOutAndATokenCheckedCallSucceeds() {
        // No token has been sent yet, so the server refuses the call.
        assertEquals("请先登录", send(EasyHttp.post(host).api(new UserInfoRequest()),
                new Answer<HttpData<UserInfo>>() {}).failure.getMessage());
        login("13800000000", "123456");
        // The seeded account answers status "1"; a newly registered account answers "0", as
        // checked further down.
        assertEquals("1", send(EasyHttp.post(host).api(new UserInfoRequest()),
                new Answer<HttpData<UserInfo>>() {}).result.getData().status);
    }

    @Test
    public void jsonBodyAndMultipartUploadCarryTheRequestFields() throws Exception {
        send(EasyHttp.post(host).api(new SendMessageCodeRequest().setMobile("13900000001").setCodeType("0")),
                new Answer<HttpData<Void>>() {});
        // The code comes from server.lastCode, so the send-code request above must go first or
        // there is no code to read.
        send(EasyHttp.post(host).api(new RegisterRequest().setPhone("13900000001").setCode(server.lastCode("13900000001"))
                .setName("李四").setPassword("abc123").setUserCateGory(1).setUserType(2)), new Answer<HttpData<Void>>() {});
        login("13900000001", "abc123");
        assertEquals("0", send(EasyHttp.post(host).api(new UserInfoRequest()),
                new Answer<HttpData<UserInfo>>() {}).result.getData().status);

        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 0, 1, 2, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        // The upload is sent as multipart, and the answer's message holds the name under which the
        // server stored the file.
        HttpData<String> upload = send(EasyHttp.post(host).api(new UploadFileRequest().setFile(photo)),
                new Answer<HttpData<String>>() {}).result;
        // Fetching that name back under files/ and comparing bytes shows the file reached the
        // server unchanged.
        assertArrayEquals(bytes, new URL(server.url() + "files/" + upload.getMessage()).openStream().readAllBytes());
    }
}

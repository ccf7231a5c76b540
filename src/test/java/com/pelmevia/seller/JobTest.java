package com.pelmevia.seller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: each runs screens of the app under Robolectric against the backend
 * stand-in (one for the whole run, on this machine), with replies that the test writes itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** The stored login of a shop owner: user 1001 (王芳) working in shop 101, 鲜果店. */
    protected static final String OWNER = "{\"identity\":\"shop\",\"shop_id\":\"101\",\"name\":\"鲜果店\",\"count\":\"1\","
            + "\"sub_account\":\"0\",\"shop\":{\"shop_id\":\"101\",\"is_check\":\"2\"},"
            + "\"user\":{\"user_id\":\"1001\",\"username\":\"王芳\",\"phone\":\"13800001234\"}}";
    /** The stored login of the platform manager: user 9001 (平台管理员). */
    protected static final String MANAGER = "{\"identity\":\"manager\",\"count\":\"0\",\"sub_account\":\"0\",\"is_manager\":\"1\","
            + "\"user\":{\"user_id\":\"9001\",\"username\":\"平台管理员\",\"phone\":\"13900009001\",\"is_author\":\"0\"}}";

    private static StandInServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private int mark;

    @Before
    public void standIn() throws Exception {
        synchronized (JobTest.class) {
            if (server == null) {
                server = new StandInServer(folder.getRoot(), System.out);
                server.start();
            }
        }
        server.setData(folder.getRoot());
        mark = server.requests().size();
        // A person using the app has granted what it asks for at run time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The stand-in answers a request for {@code url} (e.g. an HttpStatic constant) with {@code json}. */
    protected void reply(String url, String json) throws Exception {
        URI uri = URI.create(url);
        File file = new File(folder.getRoot(), uri.getHost() + uri.getPath() + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The latest request this test sent to {@code url}; fails when there is none. */
    protected StandInServer.Request sent(String url) {
        URI uri = URI.create(url);
        List<StandInServer.Request> requests = server.requests();
        for (int i = requests.size() - 1; i >= mark; i--) {
            StandInServer.Request request = requests.get(i);
            if (request.host.equals(uri.getHost()) && ("/" + request.path).equals(uri.getPath())) {
                return request;
            }
        }
        fail("nothing was sent to " + url + "; sent: " + requests.subList(mark, requests.size()));
        return null;
    }

    /** Whether this test sent anything to {@code url}. */
    protected boolean wasSent(String url) {
        URI uri = URI.create(url);
        for (StandInServer.Request request : server.requests().subList(mark, server.requests().size())) {
            if (request.host.equals(uri.getHost()) && ("/" + request.path).equals(uri.getPath())) {
                return true;
            }
        }
        return false;
    }

    /** The stored login of a clerk (sub_shop) of shop 101, user 1002, with the rights of the act codes {@code act}, e.g. "1,3". */
    protected static String clerk(String act) {
        return "{\"identity\":\"sub_shop\",\"shop_id\":\"101\",\"name\":\"鲜果店\",\"act\":\"" + act + "\",\"user\":{\"user_id\":\"1002\"}}";
    }

    /** Stores a login as the app keeps it after signing in; {@code json} is a UserBean. */
    protected UserBean loginAs(String json) {
        UserBean user = new Gson().fromJson(json, UserBean.class);
        SharedPreferencesUtil.saveLoginUserInfoBean(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Stores the least login of {@code identity}: the user's id and nothing more. */
    protected UserBean loginAs(String identity, String userId) {
        return loginAs("{\"identity\":\"" + identity + "\",\"user\":{\"user_id\":\"" + userId + "\"}}");
    }

    /** A small picture file in this test's folder, as a phone's gallery holds one. */
    protected File picture(String name) throws IOException {
        File file = new File(folder.getRoot(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A picture of noise, too large for the compressor to leave as it is. */
    protected File bigPicture(String name) throws IOException {
        File file = new File(folder.getRoot(), name);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random(1);
        for (int i = 0; i < 300 * 300; i++) {
            image.setRGB(i % 300, i / 300, noise.nextInt());
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Opens a screen with the intent its caller gives it and lets it load. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Screens.launch(type, intent);
        Screens.settle(activity);
        return activity;
    }

    protected <T extends Activity> T open(Class<T> type) throws Exception {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }
}

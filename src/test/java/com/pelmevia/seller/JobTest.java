package com.pelmevia.seller;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.fail;

/**
 * Base of the job tests: each runs screens of the app under Robolectric against the backend
 * stand-in (one for the whole run, on this machine), with replies that the test writes itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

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

    /** Stores a login as the app keeps it after signing in; {@code json} is a UserBean. */
    protected UserBean loginAs(String json) {
        UserBean user = new Gson().fromJson(json, UserBean.class);
        SharedPreferencesUtil.saveLoginUserInfoBean(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Opens a screen with the intent its caller gives it and lets it load. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle(activity);
        return activity;
    }

    protected <T extends Activity> T open(Class<T> type) throws Exception {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }
}

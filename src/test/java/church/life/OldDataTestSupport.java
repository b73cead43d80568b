/*
 * Prepares the older data layer for a JVM test in one call: start wires the platform context,
 * resources, task and HTTP runners, settings and media provider to the test Application, then
 * points ApiService at the given MockWebServer. LoggedIn is the security manager handed to
 * Settings, so requests carry a token with no sign-in flow. Call start after the server is
 * running, since it reads the server's host and port.
 */
package church.life;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import church.life.api.ApiService;
import church.life.api.SecurityManager;
import church.life.api.Strategies;
import church.life.app.util.ContextUtil;
import church.life.app.util.ResourceUtil;
import church.life.media.MediaProviderImpl;
import church.life.model.User;

import java.util.Map;

import nuclei.media.MediaProvider;
import nuclei.task.Result;
import nuclei.task.Tasks;
import nuclei.task.http.Http;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Starts the old data layer the way the Application does (see the olddata report), with its API
 * pointed at a local MockWebServer through ApiService's test setting.
 */
public final class OldDataTestSupport {
    private OldDataTestSupport() {
    }

    public static Application start(MockWebServer server) {
        Application app = ApplicationProvider.getApplicationContext();
        ContextUtil.initialize(app);
        // Icons are fixed platform drawables and getString returns "text " plus the id, e.g. "text
        // 42" for 42, so no app resources are needed.
        ResourceUtil.initialize(new ResourceUtil.Resolver() {
            @Override public int getSmallIcon() { return android.R.drawable.stat_sys_download; }
            @Override public Bitmap getLargeIcon() { return null; }
            @Override public int getRetryIcon() { return android.R.drawable.ic_menu_rotate; }
            @Override public String getString(int resId) { return "text " + resId; }
        });
        Tasks.initialize(app);
        Http.initialize(app);
        // Cleared first, so Settings.initialize below starts from no settings object rather than
        // one left by an earlier test in the same JVM.
        Settings.sSettings = null;
        Settings.initialize(app, new LoggedIn());
        MediaProvider.initialize(new MediaProviderImpl(app));
        ApiService.sTest = true;
        // Host and port joined by a colon, read from the server after it has started.
        ApiService.sTestAuthority = server.getHostName() + ":" + server.getPort();
        // Responses cached while talking to an earlier server are dropped so they cannot answer
        // this test's requests.
        ApiService.sCache.evictAll();
        return app;
    }

    /** A signed-in account; the sign-in flows are not part of these jobs. */
    public static final class LoggedIn implements SecurityManager {
        /**
         * The result is completed before it is returned, so callers get "token" at once;
         * forceRefresh is ignored and every sign-in method returns null.
         */
        @Override public Result<String> getAccessToken() { Result<String> r = new Result<>(); r.onResult("token"); return r; }
        @Override public Result<String> getAccessToken(Boolean forceRefresh) { return getAccessToken(); }
        @Override public void initAuthProvider(Context context) { }
        @Override public boolean isLoggedIn() { return true; }
        @Override public Result<Void> login(Activity activity) { return null; }
        @Override public Result<Void> login(Activity activity, Strategies strategy) { return null; }
        @Override public Result<Void> login(String emailAddress, String password) { return null; }
        @Override public Result<Void> resetPassword(String email) { return null; }
        @Override public User setAvatarUrl(String pictureUrl) { return null; }
        @Override public Result<Void> signout() { return null; }
        @Override public Result<Void> signup(String emailAddress, String password, String firstName, String lastName, Map<String, Object> metadata) { return null; }
    }
}

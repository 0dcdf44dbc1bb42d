package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldavik.update.ApkListItem;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.Host;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private final int[] status = {-1};

    @After
    public void publishTheCurrentRelease() {
        System.clearProperty("stub.updates");
    }

    private void check() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdateChecker(activity, s -> status[0] = s);
        assertTrue(Host.until(() -> status[0] != -1));
    }

    @Test
    public void theSameVersionIsUpToDate() throws Exception {
        check();
        assertEquals(1, status[0]);
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        System.setProperty("stub.updates", "stubs/server/data/updates-2.0.5.json");
        check();
        assertEquals(2, status[0]);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();

        // Its button downloads the APK and hands it to the package installer.
        Host.bindDownloadService();
        dialog.findViewById(com.beldavik.all.R.id.app_confirm_btn).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The download runs on the downloader's own threads, which hand their last callbacks to
        // the main looper 10 ms later: its clock moves on while the test waits.
        assertTrue(Host.until(Duration.ofMillis(10), () -> shadowOf(app).peekNextStartedActivity() != null));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("BrasilTV.apk"));
    }

    @Test
    public void onlyAHigherVersionCodeIsNewer() {
        ApkListItem item = new ApkListItem();
        item.setPackageName("com.beldavik.all");
        item.setVersionCode(204);
        assertFalse(ApkInstaller.isNewerThanInstalled(item));
        item.setVersionCode(205);
        assertTrue(ApkInstaller.isNewerThanInstalled(item));
        item.setPackageName("com.example.not.installed");
        assertFalse(ApkInstaller.isNewerThanInstalled(item));
    }
}

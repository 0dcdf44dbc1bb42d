package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.beldavik.all.home.act.WelcomeActivity;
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

    @After
    public void publishTheCurrentRelease() {
        System.clearProperty("stub.updates");
    }

    @Test
    public void aNewerVersionAtTheWelcomeGateIsDownloadedAndInstalled() throws Exception {
        System.setProperty("stub.updates", "stubs/server/data/updates-2.0.5.json");
        StubServer.start();
        Host.bindDownloadService();
        // The update dialog stands in place of the sign-in; CENTER on its focused button downloads
        // the APK and hands it to the package installer.
        String screen = Host.drive(Robolectric.buildActivity(WelcomeActivity.class).setup(), "wait 2\n").split("> ")[1];
        assertTrue(screen.contains("#app_confirm_btn \"Update\" [focused]") && !screen.contains("#btn_sign_in"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // The download runs on the downloader's own threads, which hand their last callbacks to
        // the main looper 10 ms later: its clock moves on while the test waits.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Host.until(Duration.ofMillis(10), () -> shadowOf(app).peekNextStartedActivity() != null));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("BrasilTV.apk"));
    }

    @Test
    public void aPackageNotInstalledIsNeverNewer() {
        ApkListItem item = new ApkListItem();
        item.setVersionCode(205);
        item.setPackageName("com.example.not.installed");
        assertFalse(ApkInstaller.isNewerThanInstalled(item));
    }
}

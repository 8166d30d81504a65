/*
 * Runs the update download screen end to end. The download service is supplied through a
 * Robolectric binding, the file comes from the shop server, and progress must reach 100% with a
 * completion toast and a registered AppInstallReceiver. Pressing the button again only repeats the
 * toast. Restarting the screen launches an uninstall request for the app's own package, after
 * which the screen finishes and unbinds the service on destroy.
 */
package com.galrono.jinhhhcccrrr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ProgressBar;

import com.galrono.jinhhhcccrrr.view.activity.DownApkActivity;
import com.galrono.jinhhhcccrrr.view.definedView.AppInstallReceiver;
import com.galrono.jinhhhcccrrr.view.definedView.DownloadService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class DownApkActivityTest extends AppTest {

    @Test
    public void downloadsThenUninstallsOnReturn() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not start real services on bindService, so this maps DownloadService's
        // component to the binder of a set-up instance, giving the activity a working
        // DownloadBinder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        Intent intent = new Intent(app, DownApkActivity.class)
                .putExtra("url", "http://localhost:" + server.getPort() + "/download/app.apk");
        ActivityController<DownApkActivity> controller = Robolectric.buildActivity(DownApkActivity.class, intent).setup();
        DownApkActivity screen = controller.get();
        // Advances the main looper by 100 ms so that work scheduled in that window runs before the
        // wait starts.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        waitFor(() -> "正在更新100%".equals(text(screen, R.id.tv_progress)));
        waitForToast("下载完成");
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.down_progress)).getProgress());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof AppInstallReceiver));

        // Counting toasts lets the wait detect a new toast even though its text matches the
        // previous one.
        int toasts = ShadowToast.shownToastCount();
        click(screen, R.id.bt_down);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());

        // Pause, stop and restart stand in for the user returning to the screen, which must start
        // ACTION_DELETE for this package in a new task.
        controller.pause().stop().restart();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + app.getPackageName(), delete.getDataString());
        assertTrue((delete.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
        controller.destroy();
        // Exactly one service connection has been unbound once the activity is destroyed.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}

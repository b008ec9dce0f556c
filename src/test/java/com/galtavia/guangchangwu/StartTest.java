/*
 * Checks that the app's package has exactly two launcher activities, each opening in portrait with
 * its main view present: the camera button for CameraActivity, the download list for the other.
 * mountSdCard is shared with the other test classes, which call it before building any screen.
 */
package com.galtavia.guangchangwu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The app keeps its storage paths from first use, so every test mounts the same folder. */
    static void mountSdCard() {
        // The path is relative to the working directory, so it resolves to target/sdcard under
        // wherever the tests run.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target/sdcard").toAbsolutePath());
    }

    @Test
    public void launcherScreensOpenInPortrait() throws Exception {
        mountSdCard();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.galtavia.guangchangwu");
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(2, launchers.size());
        for (ResolveInfo launcher : launchers) {
            Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, main).setup().get();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
            assertNotNull(activity.findViewById(screen == CameraActivity.class ? R.id.camera_rb_camera : R.id.download_listView));
        }
    }
}

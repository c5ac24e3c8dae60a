/*
 * Checks, once per listed app, that the APK built at target/<app>.apk parses and loads its
 * launcher icon under the Robolectric host. The parameter rows feed the constructor, which stores
 * the app name and the icon id from that app's R class. The single test then reads the archive,
 * checks its package name and icon id, and loads the drawable.
 */
package com.norvavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;

/** The Android host (Robolectric) installs each app's APK and loads its launcher icon. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LauncherIconTest {
    /**
     * The name pattern labels each run with the app string.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> apps() {
        return Arrays.asList(new Object[][] {
            {"alphabetdifferencegame", com.norvavel.alphabetdifferencegame.R.drawable.icon},
            {"colordifferencegame", com.norvavel.colordifferencegame.R.drawable.icon},
            {"dinodifferencegame", com.norvavel.dinodifferencegame.R.drawable.icon},
            {"fruitsdifferencegame", com.norvavel.fruitsdifferencegame.R.drawable.icon},
            {"missingalphabet", com.norvavel.missingalphabet.R.drawable.icon},
            {"missinganimal", com.norvavel.missinganimal.R.drawable.icon},
            {"redfruitsdifference", com.norvavel.redfruitsdifference.R.drawable.icon},
            {"shapedifferencegame", com.norvavel.shapedifferencegame.R.drawable.icon},
            {"vehicledifferencegame", com.norvavel.vehicledifferencegame.R.drawable.icon},
        });
    }

    private final String app;
    private final int icon;

    public LauncherIconTest(String app, int icon) {
        this.app = app;
        this.icon = icon;
    }

    @Test
    public void launcherIconLoads() throws Exception {
        // The path is relative to the working directory, so the APKs must already be built into
        // target/.
        String apk = "target/" + app + ".apk";
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // A missing or unparsable file gives null here, so the next line throws and the run fails.
        PackageInfo info = pm.getPackageArchiveInfo(apk, 0);
        ApplicationInfo appInfo = info.applicationInfo;
        // Archive info carries no source path, and resources are read from it, so both fields must
        // name the APK first.
        appInfo.sourceDir = appInfo.publicSourceDir = apk;
        Resources res = pm.getResourcesForApplication(appInfo);
        assertEquals("com.norvavel." + app, info.packageName);
        assertEquals(icon, appInfo.icon);
        // For "missinganimal" this expects "com.norvavel.missinganimal:drawable/icon".
        assertEquals("com.norvavel." + app + ":drawable/icon", res.getResourceName(icon));
        assertNotNull(res.getDrawable(icon, null));
    }
}

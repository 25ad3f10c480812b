/*
 * Finds the launcher through the package manager instead of naming MainActivity, so the manifest's
 * launcher entry is checked too, then clicks the settings image and checks that SettingsActivity
 * starts and the launcher finishes.
 */
package apps.fortuneappsdev.carkeysimulatorfunnyprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android would: the launcher activity that the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsAndItsSettingsImageOpensSettings() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("apps.fortuneappsdev.carkeysimulatorfunnyprank");
        // The launch intent names the class only as a string, so it is loaded and narrowed to
        // Activity before Robolectric can build it.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + activity.getClass().getSimpleName());

        View settings = activity.findViewById(R.id.img_settings);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();

        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // finish() runs inside the click handler, so isFinishing is already true right after the
        // click.
        assertTrue(activity.isFinishing());
    }
}

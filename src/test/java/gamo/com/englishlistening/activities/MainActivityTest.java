/*
 * Checks that the manifest's launcher is MainActivity and that it shows HomeFragment with its six
 * labels. It also checks that back from home finishes the activity and that the restore button
 * empties the saved lesson of every level.
 */
package gamo.com.englishlistening.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.util.AppHelper;

import fragment.HomeFragment;

import gamo.com.englishlistening.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsHomeAndBackCloses() {
        Context context = RuntimeEnvironment.getApplication();
        // This is the intent the manifest marks as launcher, so building the activity with it
        // mirrors a real launch.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        // Ids are used as declared, including textview_intermedia, and each must be a TextView.
        int[] labels = {R.id.textview_basic, R.id.textview_intermedia, R.id.textview_advanced,
                R.id.textview_radio, R.id.textview_irregular, R.id.btn_restore};
        String[] texts = {"Basic", "Intermediate", "Advanced", "Radio", "Irregular verbs", "Restore"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(texts[i], ((TextView) activity.findViewById(labels[i])).getText().toString());
        }

        activity.onBackPressed();
        // Idled so that any work posted by back has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restoreClearsSavedLessonsOfAllLevels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int level = 1; level <= 3; level++) {
            // Each level is seeded with a lesson first, so an emptied value shows that restore
            // ran.
            AppHelper.saveLevel(activity, "1", level);
        }

        activity.findViewById(R.id.btn_restore).performClick();

        for (int level = 1; level <= 3; level++) {
            // Restore leaves an empty string for each of levels 1 to 3.
            assertEquals("", AppHelper.getSavedLevel(activity, level));
        }
    }
}

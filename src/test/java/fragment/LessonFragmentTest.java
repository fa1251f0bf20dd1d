/*
 * Opens each level's lesson grid from the home icons and checks its header, lesson count and cell
 * drawables. It then checks that tapping a lesson saves it, starts DetailActivity with its
 * position and level, and draws it highlighted after the screen resumes.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import app.util.AppHelper;

import gamo.com.englishlistening.R;
import gamo.com.englishlistening.activities.DetailActivity;
import gamo.com.englishlistening.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LessonFragmentTest {

    private static int lessonDrawable(GridView grid, int position) {
        // The shadow records which drawable resource a background was created from, so cells can
        // be compared by resource id.
        return shadowOf(grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_item)
                .getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachLevelShowsItsHeaderAndLessons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] icons = {R.id.tv_basic, R.id.tv_intermediate, R.id.tv_advance};
        String[] headers = {"BASIC LEVEL", "INTERMEDIATE LEVEL", "ADVANCED LEVEL"};
        // Lesson counts per level in the app's data: basic 3, intermediate 2, advanced 2.
        int[] counts = {3, 2, 2};
        for (int i = 0; i < icons.length; i++) {
            activity.findViewById(icons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(headers[i], ((TextView) activity.findViewById(R.id.tv_header)).getText().toString());
            GridView grid = activity.findViewById(R.id.gv_lesson_list);
            assertEquals(counts[i], grid.getAdapter().getCount());
            // Position 1 uses lesson_2, so a cell's drawable number is its position plus one.
            assertEquals(R.drawable.lesson_2, lessonDrawable(grid, 1));
            // Back returns to home so the next level's icon can be found, and idling lets that
            // change run.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tappedLessonIsSavedOpenedAndHighlighted() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.tv_intermediate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gv_lesson_list);

        grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_item).performClick();

        // Level 2 is the intermediate grid, and the saved value is the tapped position as a
        // string.
        assertEquals("1", AppHelper.getSavedLevel(activity, 2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("DETAIL_LESSON_ID"));
        assertEquals("2", intent.getStringExtra("DETAIL_LESSON_LEVEL"));

        // After a pause and resume the grid shows the saved choice: only the tapped cell switches
        // to its _tap drawable.
        controller.pause().resume();
        grid = activity.findViewById(R.id.gv_lesson_list);
        assertEquals(R.drawable.lesson_1, lessonDrawable(grid, 0));
        assertEquals(R.drawable.lesson_2_tap, lessonDrawable(grid, 1));
    }
}

/*
 * Opens the second basic lesson through the real lesson grid. It then checks the lesson's lists,
 * that its sound plays, and each pause dialog action in turn: continue, reset and go back.
 */
package gamo.com.englishlistening.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import gamo.com.englishlistening.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void showsLessonPlaysItAndPauseMenuWorks() {
        // Every data source reports a 1000 ms clip that prepares with no delay, so the activity's
        // prepare succeeds.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_basic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView lessons = main.findViewById(R.id.gv_lesson_list);
        lessons.getAdapter().getView(1, null, lessons).findViewById(R.id.tv_item).performClick();
        // Robolectric only records the started intent, so the detail screen is built from it by
        // hand.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ListView sentences = detail.findViewById(R.id.lv_sentences);
        assertEquals(3, sentences.getAdapter().getCount());
        assertEquals("What time is it?", text(sentences, 0));
        ListView questions = detail.findViewById(R.id.lv_questions);
        assertEquals(6, questions.getAdapter().getCount());
        assertEquals("Half past seven", text(questions, 2));
        assertEquals("How will they travel?", text(questions, 3));
        // Read by reflection because the field is private.
        MediaPlayer player = ReflectionHelpers.getField(detail, "mediaPlayer");
        assertTrue(player.isPlaying());

        detail.findViewById(R.id.imgbtn_pause).performClick();
        // The activity builds its dialog once, so this same dialog is reused for every later
        // pause.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(player.isPlaying());
        dialog.findViewById(R.id.tv_dialog_pause_continue).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(player.isPlaying());

        // Advancing the clock 300 ms moves the shadow player's position while it plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        detail.findViewById(R.id.imgbtn_pause).performClick();
        assertTrue(player.getCurrentPosition() >= 300);
        dialog.findViewById(R.id.tv_dialog_pause_reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Reset seeks to 0 before starting again, so the position falls back below 100.
        assertTrue(player.getCurrentPosition() < 100);
        assertTrue(player.isPlaying());

        detail.findViewById(R.id.imgbtn_pause).performClick();
        dialog.findViewById(R.id.tv_dialog_pause_go_back_lessons).performClick();
        assertFalse(dialog.isShowing());
        // END is the state after release, which stopSound calls before finish.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(detail.isFinishing());
    }
}

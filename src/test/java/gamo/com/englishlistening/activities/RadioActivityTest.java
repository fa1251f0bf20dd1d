/*
 * Tests the radio screen end to end. It covers opening it from home, the station grid, tapping a
 * station to save, show and stream it, play and pause, the volume slider and back. It also covers
 * recovery after a stream error and the offline dialog. The player lives in a static field shared
 * across activity instances, so each test clears it first and reads it by reflection. Only the
 * first station's stream is given media info, so every test plays that station.
 */
package gamo.com.englishlistening.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.AppHelper;

import gamo.com.englishlistening.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RadioActivityTest {

    /**
     * Stream of the first station in the grid, the cell that playFirstStation and the first test
     * tap.
     */
    private static final String BBC_1 = "http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio1_mf_p";

    @Before
    public void setUp() {
        // The player is static, so it would outlive one test's activities into the next.
        ReflectionHelpers.setStaticField(RadioActivity.class, "mediaPlayer", null);
        // Gives this one source a 1000 ms length with no preparation delay, so the shadow player
        // can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BBC_1), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static MediaPlayer player() {
        return ReflectionHelpers.getStaticField(RadioActivity.class, "mediaPlayer");
    }

    private static int playIcon(RadioActivity activity) {
        // Icons are compared by the drawable resource the button background came from.
        return shadowOf(activity.findViewById(R.id.imgbtn_play_and_pause).getBackground()).getCreatedFromResId();
    }

    private static String channel(RadioActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_channel_name)).getText().toString();
    }

    /** Taps the first station, BBC 1, and lets its stream get prepared. */
    private static void playFirstStation(RadioActivity activity) {
        GridView grid = activity.findViewById(R.id.gv_radio);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_radio_item).performClick();
        // Idling lets the asynchronous prepare complete and playback start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeIconOpensRadioWhoseTappedStationIsSavedShownStreamedPausedAndResumed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_radio).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RadioActivity.class.getName(), intent.getComponent().getClassName());
        RadioActivity activity = Robolectric.buildActivity(RadioActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gv_radio);
        assertEquals(69, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("BBC 1", ((TextView) first.findViewById(R.id.tv_radio_name)).getText().toString());
        // Before any tap the label already shows a channel other than the first station.
        assertEquals("BBC World Service", channel(activity));

        first.findViewById(R.id.img_radio_item).performClick();
        assertEquals("BBC 1", AppHelper.getSavedRadioChannel(activity).name);
        assertEquals("BBC 1", channel(activity));
        assertEquals(DataSource.toDataSource(BBC_1), shadowOf(player()).getDataSource());
        // The spinner shows while the stream prepares and is hidden once idling lets preparation
        // finish.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar_cyclic).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar_cyclic).getVisibility());
        assertEquals(R.drawable.icon_pause, playIcon(activity));
        assertTrue(player().isPlaying());

        View playButton = activity.findViewById(R.id.imgbtn_play_and_pause);
        // The same button toggles. Pause swaps to the play icon, and a second tap resumes on the
        // same player.
        playButton.performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.icon_play, playIcon(activity));
        playButton.performClick();
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.icon_pause, playIcon(activity));
    }

    @Test
    public void volumeSliderBackStopAndSavedStationOnReopen() {
        ActivityController<RadioActivity> controller = Robolectric.buildActivity(RadioActivity.class).setup();
        RadioActivity activity = controller.get();
        playFirstStation(activity);

        ((SeekBar) activity.findViewById(R.id.sb_volume)).setProgress(3);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Slider progress becomes the music stream volume unchanged: progress 3 gives volume 3.
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        MediaPlayer player = player();
        // Back releases the player to END, clears the static field and finishes. The old reference
        // is kept so its state can be checked.
        activity.onBackPressed();
        assertFalse(player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(player());
        assertTrue(activity.isFinishing());

        // A fresh activity reads the saved station, so the first station's name survives leaving
        // the screen.
        assertEquals("BBC 1", channel(Robolectric.buildActivity(RadioActivity.class).setup().get()));
    }

    @Test
    public void playAfterStreamErrorBuildsNewPlayerAndBackWhilePreparingStartsNothing() {
        RadioActivity activity = Robolectric.buildActivity(RadioActivity.class).setup().get();
        playFirstStation(activity);
        MediaPlayer failed = player();
        // A simulated error must turn the button back to play.
        shadowOf(failed).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(R.drawable.icon_play, playIcon(activity));

        // Play after the error builds a new player rather than reusing the failed one.
        activity.findViewById(R.id.imgbtn_play_and_pause).performClick();
        MediaPlayer preparing = player();
        assertNotSame(failed, preparing);
        activity.onBackPressed();
        // Back lands while the new player is still preparing, and idling afterwards shows that the
        // finished prepare starts nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preparing.isPlaying());
    }

    @Test
    public void offlinePlayShowsDialogWhoseButtonsRetryAndOpenSettings() {
        RadioActivity activity = Robolectric.buildActivity(RadioActivity.class).setup().get();
        playFirstStation(activity);
        MediaPlayer player = player();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With no mobile or wifi network info, the device counts as offline.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        View playButton = activity.findViewById(R.id.imgbtn_play_and_pause);
        playButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("There is no network connection.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog appears without stopping the stream that is playing.
        assertTrue(player.isPlaying());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button opens the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        playButton.performClick();
        // The positive button stops playback, clears the static player and shows the play icon.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        assertNull(player());
        assertEquals(R.drawable.icon_play, playIcon(activity));
    }
}

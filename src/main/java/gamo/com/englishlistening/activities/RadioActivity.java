/*
 * Plays internet radio streams from a fixed station list shown in a grid, with a play/pause
 * button, a volume slider bound to the music stream, and a banner ad. On start the last saved
 * station, or a default one, is shown but not played; picking a grid entry through onRadioSelected
 * saves it, tears down the player and starts a new stream. The static MediaPlayer is the shared
 * state: playStream builds it and prepares it asynchronously, togglePlayback pauses or resumes it
 * or builds one when it is null, and stopPlayback releases it and sets it to null. While a stream
 * prepares, setLoading swaps the play button for a spinner; each tap on play first checks
 * connectivity and shows a retry/settings dialog when offline.
 */
package gamo.com.englishlistening.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import adapter.RadioAdapter;
import listener.RadioSelectListener;
import model.RadioStation;
import app.util.AppHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import gamo.com.englishlistening.R;

import java.io.IOException;
import java.util.ArrayList;

public class RadioActivity extends BaseActivity implements RadioSelectListener {

    private View rootView;
    private TextView headerText, channelName;
    private ImageButton channelImage, playButton;
    private GridView stationGrid;
    private SeekBar volumeBar;
    private RadioStation currentStation;
    private AudioManager audioManager = null;
    /**
     * Static, so it is shared across instances of this activity and can outlive the one that
     * created it; stopPlayback is the only place it is released and cleared.
     */
    private static MediaPlayer mediaPlayer;
    private ProgressBar progressBar;
    /**
     * Set in onCreate; the completion listener and the retry button reach the activity through
     * this reference.
     */
    private static FragmentActivity activity;
    private RadioAdapter stationAdapter;
    private ArrayList stations;
    private AdView adView;
    private AlertDialog errorDialog;

    /**
     * Any previous player is stopped and released first, so only one stream plays at a time; the
     * new player then reports its progress through the three listeners below.
     */
    private void playStream(String url) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(false);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The play-icon change is posted to the UI thread through the static activity
                // reference.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playButton.setBackgroundResource(R.drawable.icon_play);
                    }
                });
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Fires once the asynchronous prepare ends: the icon becomes pause, playback
                // starts, and setLoading(true) hides the spinner that playCurrentStation showed.
                playButton.setBackgroundResource(R.drawable.icon_pause);
                mp.start();
                setLoading(true);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A player in error cannot start again, so it is released and dropped, and the next
                // tap on play builds a new one. Released, it calls no completion listener, so the
                // icon is reset to play here.
                setLoading(true);
                stopPlayback();
                playButton.setBackgroundResource(R.drawable.icon_play);
                return false;
            }
        });
        // Returns at once; the stream loads in the background and onPrepared or onError fires
        // later.
        mediaPlayer.prepareAsync();
    }

    /**
     * True shows the play button and hides the spinner; false hides the button and shows the
     * spinner while a stream prepares.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            playButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            playButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showStation(RadioStation station) {
        channelName.setText(station.name);
        // setBackgroundResource takes a resource id, so AppHelper.getDrawableId must return one
        // for the station's image string.
        channelImage.setBackgroundResource(AppHelper.getDrawableId(this, station.image));
    }

    /**
     * Each ad listener callback is empty, so ad events change nothing on this screen.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * With no saved channel, the built-in World Service entry is used; this only displays the
     * station and sets currentStation, and playback waits for a tap.
     */
    private void restoreStation() {
        RadioStation station = AppHelper.getSavedRadioChannel(this);
        if (station == null) {
            station = new RadioStation();
            station.name = "BBC World Service";
            station.image = "bbcworldservice";
            station.url = "http://bbcwssc.ic.llnwd.net/stream/bbcwssc_mp1_ws-eieuk";
        }
        currentStation = station;
        showStation(station);
    }

    /**
     * The slider runs from 0 to the music stream's maximum and starts at its current level; if
     * anything here throws, the error is only printed and the slider is left unbound.
     */
    private void initVolume() {
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags 0 ask the system to show no volume UI; this also fires for changes
                    // made in code, not only for user drags.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSettings() {
        // Opens the system settings screen from the dialog so the user can turn on a network.
        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
    }

    /**
     * Null-safe; the player is kept, so a later start resumes the same stream.
     */
    private void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Three cases: offline shows the dialog and does nothing else; an existing player is paused or
     * resumed with a matching icon; no player (first tap, or after onError or stopPlayback) builds
     * a new stream for currentStation.
     */
    private void togglePlayback() {
        if (!AppHelper.isOnline(this)) {
            errorDialog.show();
            return;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                pausePlayback();
                playButton.setBackgroundResource(R.drawable.icon_play);
            } else {
                mediaPlayer.start();
                playButton.setBackgroundResource(R.drawable.icon_pause);
            }
            return;
        }
        playCurrentStation();
    }

    /**
     * Needs currentStation to be set, which restoreStation does in onCreate. The spinner is shown
     * after prepareAsync has been started; onPrepared later swaps it back.
     */
    private void playCurrentStation() {
        showStation(currentStation);
        playStream(currentStation.url);
        setLoading(false);
    }

    /**
     * Builds the dialog once and keeps it in errorDialog, which togglePlayback shows; it must
     * exist before the first tap, so onCreate builds it.
     */
    private void showNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Information");
        builder.setMessage("There is no network connection.");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry checks connectivity again. If still offline, it releases and drops the player
                // and resets the icon, so the next tap starts a new stream.
                if (AppHelper.isOnline(activity)) {
                    // Back online: the current station is shown again and a new stream is started.
                    playCurrentStation();
                } else {
                    stopPlayback();
                    playButton.setBackgroundResource(R.drawable.icon_play);
                }
            }
        });
        builder.setNegativeButton("Settings", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                openSettings();
            }
        });
        errorDialog = builder.create();
    }

    /**
     * Pauses, releases and forgets the player. With the field null, the next play request builds a
     * new player through playStream.
     */
    private void stopPlayback() {
        pausePlayback();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Clearing the field sends the next togglePlayback down the build-a-new-player path.
        mediaPlayer = null;
    }

    /**
     * The choice is saved before playing so restoreStation picks it up next time. Releasing the
     * player first forces a fresh stream for the new url.
     */
    @Override
    public void onRadioSelected(RadioStation item) {
        currentStation = item;
        AppHelper.saveRadioChannel(this, currentStation);
        stopPlayback();
        playCurrentStation();
    }

    public void loadStationList() {
        // Each entry is "name@image@url"
        ArrayList<String> list = new ArrayList<String>();
        // Split on "@" below, so a name or image must not contain '@'; a '@' in a url would cut it
        // off at that point.
        list.add("BBC 1@bbc_1@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio1_mf_p");
        list.add("BBC 2@bbc2@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio2_mf_p");
        list.add("BBC 3@bbc3@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio3_mf_p");
        list.add("BBC 4@bbc4@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio4fm_mf_p");
        list.add("BBC 1Xtra@bbc1extra@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio1xtra_mf_p");
        list.add("BBC 4 Extra@bbc4extra@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio4extra_mf_p");
        list.add("BBC 4 LW@bbc4lw@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio4lw_mf_p");
        list.add("BBC 5 Live@bbc5live@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio5live_mf_p");
        list.add("BBC 6 Music@bbc6music@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_6music_mf_p");
        list.add("BBC World Service@bbcworldservice@http://bbcwssc.ic.llnwd.net/stream/bbcwssc_mp1_ws-eieuk");
        list.add("BBC Berkshire@bbcberkshire@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrberk_mf_p");
        list.add("BBC Bristol@bbcbristol@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrbris_mf_p");
        list.add("BBC Cornwall@bbccornwall@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrcorn_mf_p");
        list.add("BBC Devon@bbcdevon@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrdevon_mf_p");
        list.add("BBC Essex@bbc_essex@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lressex_mf_p");
        list.add("BBC Kent@bbckent@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrkent_mf_p");
        list.add("BBC Leeds@bbcleeds@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrleeds_mf_p");
        list.add("BBC London@bbclondon@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrldn_mf_p");
        list.add("BBC Manchester@bbcmanchester@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrmanc_mf_p");
        list.add("BBC Merseyside@bbcmerseyshire@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrmersey_mf_p");
        list.add("BBC Newscastle@bbcnewscatle@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrnewc_mf_p");
        list.add("BBC Nottingham@bbcnottingham@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrnotts_mf_p");
        list.add("BBC Oxford@bbcoxford@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lroxford_mf_p");
        list.add("BBC WM 95.6@bbcwm956@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrwm_mf_p");
        list.add("BBC York@bbcyork@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lryork_mf_p");
        list.add("BBC Cambrigeshire@bbccambridgeshire@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrcambs_mf_p");
        list.add("BBC Cumbria@bbccumbria@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrcumbria_mf_p");
        list.add("BBC Derby@bbcderby@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrderby_mf_p");
        list.add("BBC Lancashire@bbclanscashire@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrlancs_mf_p");
        list.add("BBC Leicester@bbcleicester@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrleics_mf_p");
        list.add("BBC Lincolnshire@bbclincolnshire@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrlincs_mf_p");
        list.add("BBC Norfolk@bbcnorkfolk@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrnorfolk_mf_p");
        list.add("BBC Sheffield@bbcsheffield@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrsheff_mf_p");
        list.add("BBC Solent@bbcsolent@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrsolent_mf_p");
        list.add("BBC Northampton@bbcnorthampton@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrnthhnts_mf_p");
        list.add("BBC Scotland@bbcscotlandradio@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_scotlandfm_mf_p");
        list.add("BBC Surrey@bbcsurrey@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrsurrey_mf_p");
        list.add("BBC Sussex@bbcsussex@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_lrsussex_mf_p");
        list.add("BBC Asian@bbcasianradio@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_asianet_mf_p");
        list.add("BBC Wales@bbcwales@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_walesmw_mf_p");
        list.add("BBC Ulster@bbculster@http://bbcmedia.ic.llnwd.net/stream/bbcmedia_ulster_mf_p");
        list.add("Absolute Radio@absoluteradio@http://icy-e-bab-04-cr.sharp-stream.com/absoluteradio.mp3");
        list.add("Absolute Rock@absoluteclassicrock@http://icy-e-bab-04-cr.sharp-stream.com/absoluteclassicrock.mp3");
        list.add("Absolute 00s@absolute00s@http://icy-e-bab-04-cr.sharp-stream.com/absolute00s.mp3");
        list.add("Absolute 60s@absolute60s@http://icy-e-bab-04-cr.sharp-stream.com/absolute60s.mp3");
        list.add("Absolute 70s@absolute70s@http://icy-e-bab-04-cr.sharp-stream.com/absolute70s.mp3");
        list.add("Absolute 80s@absolute80s@http://icy-e-bab-04-cr.sharp-stream.com/absolute80s.mp3");
        list.add("Absolute 90s@absolute90s@http://icy-e-bab-04-cr.sharp-stream.com/absolute90s.mp3");
        list.add("Heart@iheart_radio_logo@http://media-ice.musicradio.com/HeartLondonMP3");
        list.add("Capital FM@capital_london@http://media-ice.musicradio.com/CapitalMP3");
        list.add("Gold@goldradio@http://media-ice.musicradio.com/GoldMP3");
        list.add("TalkSport@talksport@http://radio.talksport.com/stream");
        list.add("LBC 97.3@lbc97_3@http://media-ice.musicradio.com/LBC973MP3Low");
        list.add("Smooth Radio@smoothradio@http://ice-the.musicradio.com/SmoothLondonMP3");
        list.add("Jazz FM@jazz_fm@http://tx.sharp-stream.com/http_live.php?i=jazzfmmobile.mp3");
        list.add("Planet Rock@planet_rock@http://icy-e-bz-09-boh.sharp-stream.com/planetrock.aac");
        list.add("KISS@kiss_radio@http://icy-e-ba-04-cr.sharp-stream.com/kissnational.aac");
        list.add("Capital Xtra@capital_xtra_logo@http://ice-the.musicradio.com:80/CapitalXTRANationalMP3");
        list.add("Radio X 104.9@radio_x_logo@http://media-the.musicradio.com:80/RadioXLondonMP3");
        list.add("Classic FM@classic_fm@http://ice-sov.musicradio.com:80/ClassicFMMP3");
        list.add("Sunrise Radio@sunriseradio@http://direct.sharp-stream.com/sunrise.mp3");
        list.add("Signal 1@signal1radio@http://gbradio.cdn.tibus.net/STKSig1");
        list.add("106 Jack FM@n106_jack_fm@http://20423.live.streamtheworld.com/JACK_FM.mp3");
        list.add("Capital Manchester@capitalmanchester@http://media-sov.musicradio.com/CapitalManchester");
        list.add("U 105@u105@http://gbradio.cdn.tibus.net/U105");
        list.add("Radio X 97.7@radiox97_7@http://media-the.musicradio.com:80/RadioXManchesterMP3");
        list.add("Pirate FM@pirate_fm@http://str1.sad.ukrd.com:80/pirate");
        list.add("KMFM@kmfm@http://live.audiospace.co/kmfmdab");
        list.add("Heart Berkshire@heartberkshire@http://media-the.musicradio.com:80/HeartBerkshireMP3");
        // The field is replaced with a new list on each call, and this list is handed to the grid
        // adapter in onCreate.
        stations = new ArrayList<RadioStation>();
        for (int i = 0; i < list.size(); i++) {
            String[] s = list.get(i).split("@");
            RadioStation station = new RadioStation();
            station.name = s[0];
            station.image = s[1];
            station.url = s[2];
            stations.add(station);
        }

    }

    /**
     * Stops and releases playback before leaving, so the static player does not keep sounding after
     * this screen closes.
     */
    @Override
    public void onBackPressed() {
        if (mediaPlayer != null) {
            stopPlayback();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LayoutInflater inflater;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.fragment_radio, null);
        // Replaces the activity_main content that BaseActivity.onCreate had already set, so every
        // view below is looked up in this layout.
        setContentView(rootView);

        adView = (AdView) rootView.findViewById(R.id.adView);
        // Assigned before any listener that reads it can fire.
        activity = this;
        stationGrid = (GridView) rootView.findViewById(R.id.gv_radio);
        headerText = (TextView) rootView.findViewById(R.id.tv_header);
        channelImage = (ImageButton) rootView.findViewById(R.id.imgbtn_channel_image);
        channelName = (TextView) rootView.findViewById(R.id.tv_channel_name);
        volumeBar = (SeekBar) rootView.findViewById(R.id.sb_volume);
        playButton = (ImageButton) rootView.findViewById(R.id.imgbtn_play_and_pause);
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar_cyclic);
        AppHelper.applyFont(this, 1, headerText);
        // The station list must exist before the adapter is built from it on the next line.
        loadStationList();
        stationAdapter = new RadioAdapter(this, this, stations);
        stationGrid.setAdapter(stationAdapter);
        initVolume();
        // Runs after the views are bound, since it writes to the channel name and image, and
        // before any tap that needs currentStation.
        restoreStation();
        // Starts with the play button visible and the spinner hidden, since nothing is loading
        // yet.
        setLoading(true);
        showNetworkDialog();
        loadAd();
    }



}

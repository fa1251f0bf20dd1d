/*
 * Shows one lesson taken by position from SharedLessons.lessons, with its sentences in one list
 * and its questions flattened with their answers in another, and plays the lesson's asset sound
 * from the start. The MediaPlayer field is shared by the pause button and the dialog callbacks.
 * Each of them checks it for null, because stopSound releases and clears it before leaving.
 */
package gamo.com.englishlistening.activities;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import adapter.ConversationAdapter;

import app.util.AppHelper;
import app.util.SharedLessons;

import dialog.PauseDialog;

import gamo.com.englishlistening.R;

import java.io.IOException;
import java.util.ArrayList;

import listener.PauseListener;

import model.LessonItem;
import model.Option;
import model.Section;

/**
 * Lesson screen: plays the lesson's sound and lists its sentences and questions. The pause
 * control pauses the sound and opens PauseDialog.
 */
public class DetailActivity extends BaseActivity implements PauseListener {

    private MediaPlayer mediaPlayer;
    private PauseDialog pauseDialog;

    /**
     * The sound is an asset file, which must be stored uncompressed for openFd.
     */
    private void playSound(String fileName) {
        try {
            AssetFileDescriptor fd = getAssets().openFd(fileName);
            mediaPlayer = new MediaPlayer();
            // The asset sits inside the package file, so the player needs its offset and length
            // and not just the descriptor. The platform allows closing the descriptor once
            // setDataSource returns.
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            // prepare blocks until the file is ready, so playback can start at once without a
            // prepared listener.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field makes the later null checks in the pause callbacks skip a
            // released player.
            mediaPlayer = null;
        }
    }

    /**
     * Each question's title followed by its answers' values, as one list of strings.
     */
    private ArrayList<String> listQuestions(ArrayList questions) {
        ArrayList<String> lines = new ArrayList<String>();
        for (Object question : questions) {
            Section section = (Section) question;
            lines.add(section.title);
            // For two questions of two answers each this gives six lines, with the second title at
            // position 3.
            for (Object answer : section.entries) {
                lines.add(((Option) answer).value);
            }
        }
        return lines;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_detail, null);
        setContentView(root);

        // The extra is a position in SharedLessons.lessons, sent as a string. A missing or
        // non-numeric value makes parseInt throw, and DETAIL_LESSON_LEVEL is not read here.
        int index = Integer.parseInt(getIntent().getStringExtra("DETAIL_LESSON_ID"));
        LessonItem lesson = (LessonItem) SharedLessons.lessons.get(index);

        TextView headerText = (TextView) root.findViewById(R.id.tv_header);
        headerText.setText("LESSON " + lesson.number);
        AppHelper.applyFont(this, 1, headerText);
        ListView sentenceList = (ListView) root.findViewById(R.id.lv_sentences);
        sentenceList.setAdapter(new ConversationAdapter(this, lesson.sentences));
        ListView questionList = (ListView) root.findViewById(R.id.lv_questions);
        questionList.setAdapter(new ConversationAdapter(this, listQuestions(lesson.questions)));

        // Built once and shown again on each pause, with this activity as its listener.
        pauseDialog = new PauseDialog(this, this);
        root.findViewById(R.id.imgbtn_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                pauseDialog.show();
            }
        });

        playSound(lesson.sound);
    }

    @Override
    public void onContinue() {
        pauseDialog.dismiss();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onReset() {
        pauseDialog.dismiss();
        if (mediaPlayer != null) {
            // Unlike onContinue, this rewinds first, so the lesson plays again from its beginning.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    @Override
    public void onGoBackToLessons() {
        pauseDialog.dismiss();
        // Released before finish so the sound does not keep playing after the screen closes.
        stopSound();
        finish();
    }

    @Override
    public void onBackPressed() {
        stopSound();
        super.onBackPressed();
    }
}

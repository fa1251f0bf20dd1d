/*
 * Lesson grid for one level. onCreate starts loading an interstitial ad, and onCreateView finds
 * the grid and the header. Each onResume maps the level to a header text and an asset file, parses
 * the lessons into SharedLessons.lessons and builds a LessonItemAdapter over them. Selecting a
 * lesson stores its id and level in fields, then shows the ad if it is ready or opens
 * DetailActivity straight away; openDetail reads those fields on both paths.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import adapter.LessonItemAdapter;

import app.parser.LessonParser;
import app.util.AppHelper;
import app.util.SharedLessons;

import gamo.com.englishlistening.R;
import gamo.com.englishlistening.activities.DetailActivity;
import gamo.com.englishlistening.application.EnglishListeningApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import listener.LessonSelectListener;

public class LessonFragment extends BaseFragment
        implements LessonSelectListener {

    private GridView lessonGrid;
    private TextView headerText;
    private LessonItemAdapter lessonAdapter;
    /**
     * Set by setLevel before the fragment is shown. onResume knows levels 1, 2 and 3, and any
     * other value loads nothing.
     */
    private int level;
    private InterstitialAd interstitialAd;
    private String lessonId;
    private String lessonLevel;

    public LessonFragment() {

        super();
    }

    private void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // onAdClosed calls openDetail, so the detail screen also opens once the ad shown by show()
        // is closed.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                openDetail();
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
     * Reads lessonId and lessonLevel as they stand, so onLessonSelected must set them first, as it
     * does before showing the ad.
     */
    private void openDetail() {

        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("DETAIL_LESSON_ID", lessonId);
        intent.putExtra("DETAIL_LESSON_LEVEL", lessonLevel);
        getActivity().startActivity(intent);
    }

    private void loadLessons(String fileName) {

        try {
            // ".xml" is appended to fileName, so level 1 reads basic.xml from the assets.
            InputStream is = EnglishListeningApplication.appContext.getAssets().open(fileName + ".xml");
            LessonParser appParser = new LessonParser(is);

            appParser.parse();

            // Spins until the parser clears parsing, so getLessons is read only after parse has
            // finished.
            while (appParser.parsing) {
                // wait till parse is done
            }

            ArrayList lessons = appParser.getLessons();
            if (lessons != null) {
                // Must be assigned before the adapter is built, because LessonItemAdapter's
                // constructor reads SharedLessons.lessons.
                SharedLessons.lessons = lessons;
                lessonAdapter = new LessonItemAdapter(getActivity(), this, level);
                lessonGrid.setAdapter(lessonAdapter);


            }
        } catch (IOException e) {
            // A missing or unreadable file is only logged, leaving the grid as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        loadInterstitialAd();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Runs on every resume, so returning from a lesson re-parses the file and rebuilds the
        // adapter, which redraws the tiles against the newly saved level.
        String fileName = null;

        // headerText was found in onCreateView, which runs before onResume.
        switch (level) {
            case 1:
                headerText.setText("BASIC LEVEL");
                fileName = "basic";
                break;

            case 2:
                headerText.setText("INTERMEDIATE LEVEL");
                fileName = "intermediate";
                break;

            case 3:
                headerText.setText("ADVANCED LEVEL");
                fileName = "advance";
                break;

        }

        // A null fileName means an unknown level, and the grid and header are left untouched.
        if (fileName != null) {
            loadLessons(fileName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_lesson, null);
        lessonGrid = (GridView) root.findViewById(R.id.gv_lesson_list);
        headerText = (TextView) root.findViewById(R.id.tv_header);
        AppHelper.applyFont(getActivity(), 1, headerText);

        return root;
    }

    public void setLevel(int level) {

        this.level = level;
    }

    @Override
    public void onLessonSelected(String lessonId, String lessonLevel) {
        this.lessonId = lessonId;
        this.lessonLevel = lessonLevel;

        // A loaded interstitialAd is shown first, and its onAdClosed opens the detail screen;
        // otherwise the detail screen opens at once.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openDetail();
        }
    }
}

/*
 * Home screen with five entry tiles and a restore button. onCreateView inflates the layout,
 * attaches one shared click listener to all five icons and applies the same AppHelper font to
 * their labels. levelListener dispatches on the tapped view's id. Three tiles open a
 * LessonFragment at level 1, 2 or 3, one tile starts RadioActivity and one shows
 * IrregularFragment, with each fragment shown through the host's showFragment. The restore button
 * forwards to the host's restore method.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppHelper;

import gamo.com.englishlistening.R;
import gamo.com.englishlistening.activities.BaseActivity;
import gamo.com.englishlistening.activities.MainActivity;
import gamo.com.englishlistening.activities.RadioActivity;

public class HomeFragment extends BaseFragment {

    private ImageView basicIcon;
    private ImageView intermediateIcon;
    private ImageView advancedIcon;
    private ImageView radioIcon;
    private ImageView irregularIcon;
    private TextView basicText;
    private TextView intermediateText;
    private TextView advancedText;
    private TextView radioText;
    private TextView irregularText;

    private Button restoreButton;
    private View view;

    public HomeFragment() {

        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against container without attaching it, because the fragment manager attaches
        // fragment views.
        view = inflater.inflate(R.layout.fragment_home_page, container, false);

        basicIcon = (ImageView) view.findViewById(R.id.tv_basic);
        // All five icons share levelListener, which tells them apart by view id.
        basicIcon.setOnClickListener(levelListener);

        intermediateIcon = (ImageView) view.findViewById(R.id.tv_intermediate);
        intermediateIcon.setOnClickListener(levelListener);

        advancedIcon = (ImageView) view.findViewById(R.id.tv_advance);
        advancedIcon.setOnClickListener(levelListener);

        radioIcon = (ImageView) view.findViewById(R.id.tv_radio);
        radioIcon.setOnClickListener(levelListener);

        irregularIcon = (ImageView) view.findViewById(R.id.tv_irregular);
        irregularIcon.setOnClickListener(levelListener);

        restoreButton = (Button) view.findViewById(R.id.btn_restore);
        restoreButton.setOnClickListener(restoreListener);

        basicText = (TextView)view.findViewById(R.id.textview_basic);
        intermediateText = (TextView)view.findViewById(R.id.textview_intermedia);
        advancedText = (TextView)view.findViewById(R.id.textview_advanced);
        radioText = (TextView)view.findViewById(R.id.textview_radio);
        irregularText = (TextView)view.findViewById(R.id.textview_irregular);

        AppHelper.applyFont(getActivity(), 0, basicText);
        AppHelper.applyFont(getActivity(), 0, intermediateText);
        AppHelper.applyFont(getActivity(), 0, advancedText);
        AppHelper.applyFont(getActivity(), 0, radioText);
        AppHelper.applyFont(getActivity(), 0, irregularText);

        return view;
    }

    /**
     * Field initializers run at construction, so both listeners exist before onCreateView hands
     * them to the views.
     */
    View.OnClickListener restoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The host must be a MainActivity; any other host throws ClassCastException here.
            MainActivity activity = (MainActivity) getActivity();
            activity.restore();
        }
    };

    View.OnClickListener levelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            LessonFragment fragment;
            // The host must extend BaseActivity to provide showFragment.
            BaseActivity activity = (BaseActivity) getActivity();

            // An id that matches no case does nothing.
            switch (view.getId()) {
                case R.id.tv_basic:

                    fragment = new LessonFragment();
                    // setLevel is called before showFragment, so the fragment has its level before
                    // onResume picks the lesson file.
                    fragment.setLevel(1);
                    activity.showFragment(fragment);
                    break;
                case R.id.tv_intermediate:

                    fragment = new LessonFragment();
                    fragment.setLevel(2);
                    activity.showFragment(fragment);
                    break;
                case R.id.tv_advance:

                    fragment = new LessonFragment();
                    fragment.setLevel(3);
                    activity.showFragment(fragment);
                    break;
                case R.id.tv_radio:

                    // Radio opens as its own activity rather than as a fragment, and the handler
                    // ends here.
                    Intent intent = new Intent(getActivity(), RadioActivity.class);
                    getActivity().startActivity(intent);
                    return;
                case R.id.tv_irregular:
                    IrregularFragment irregularFragment = new IrregularFragment();
                    activity.showFragment(irregularFragment);
                    break;
            }
        }
    };
}

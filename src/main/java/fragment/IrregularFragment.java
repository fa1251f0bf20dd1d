/*
 * Screen listing irregular verbs in a grid, with a search bar that takes the header's place.
 * onCreateView finds the views and wires the search and cancel buttons to setSearchVisible and the
 * search text to the adapter's filter. It calls loadVerbs last, because loadVerbs needs verbGrid.
 * loadVerbs parses an XML asset into a flat list of verb forms and hands it to
 * IrregularVerbAdapter, and each text change filters that adapter.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.IrregularVerbAdapter;

import app.parser.VerbParser;
import app.util.AppHelper;

import gamo.com.englishlistening.R;
import gamo.com.englishlistening.application.EnglishListeningApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class IrregularFragment extends BaseFragment {

    private GridView verbGrid;
    private TextView headerText;
    private TextView baseText;
    private TextView pastText;
    private TextView participleText;
    private LinearLayout headerLayout;
    private LinearLayout searchLayout;
    private Button searchButton;
    private Button cancelButton;
    private EditText searchEdit;

    private IrregularVerbAdapter verbAdapter;

    public IrregularFragment() {
        super();
    }

    /**
     * true hides the header, shows the search row and raises the keyboard; false reverses this and
     * clears the text.
     */
    private void setSearchVisible(Boolean flag) {

        if (flag) {
            headerLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            showKeyboard();
            searchEdit.requestFocus();
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            hideKeyboard();
            // Clearing the text fires onTextChanged with "", and an empty constraint restores the
            // adapter's full list, so closing the search also undoes the filter.
            searchEdit.setText("");
        }
    }

    private void loadVerbs() {

        try {
            // A missing irregular_verbs.xml asset throws IOException, which is handled below.
            InputStream is = EnglishListeningApplication.appContext.getAssets().open("irregular_verbs.xml");
            VerbParser appParser = new VerbParser(is);
            // The loop below spins until the parser clears parsing, so getSections is read only
            // after parse has finished.
            appParser.parse();

            while (appParser.parsing) {
                // wait till parse is done
            }

            ArrayList sections = appParser.getSections();
            // A null result leaves the grid without an adapter and verbAdapter null, and the
            // search watcher checks for that.
            if (sections != null) {
                verbAdapter = new IrregularVerbAdapter(getActivity(), sections);
                verbAdapter.notifyDataSetChanged();
                verbGrid.setAdapter(verbAdapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void hideKeyboard() {

        // Uses searchEdit's window token, so it must run after onCreateView has found searchEdit.
        InputMethodManager inputMethodManager = (InputMethodManager) EnglishListeningApplication.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard whether or not it is showing, unlike a toggle.
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    public void showKeyboard() {

        InputMethodManager imm = (InputMethodManager)EnglishListeningApplication.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown only for the focused field, so the search field takes focus first.
        searchEdit.requestFocus();
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, as hideKeyboard does.
        imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with no parent, so the XML root's layout params are not resolved against the
        // container.
        View root = inflater.inflate(R.layout.fragment_irregular, null);
        verbGrid = (GridView) root.findViewById(R.id.gv_irregular_list);
        headerText = (TextView) root.findViewById(R.id.tv_irregular_header);
        baseText = (TextView) root.findViewById(R.id.tv_irregular_base);
        pastText = (TextView) root.findViewById(R.id.tv_irregular_past);

        headerLayout = (LinearLayout)root.findViewById(R.id.ll_irregular_header);
        searchLayout = (LinearLayout)root.findViewById(R.id.ll_irregular_search);
        searchButton = (Button)root.findViewById(R.id.btn_irregular_search_icon);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchVisible(true);
            }
        });
        cancelButton = (Button) root.findViewById(R.id.btn_irregular_search_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchVisible(false);
            }
        });
        searchEdit = (EditText)root.findViewById(R.id.edt_search);
        // Filtering runs on each keystroke; Filter does the work off the UI thread and publishes
        // the result on it.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // verbAdapter exists only when loadVerbs found sections; without it there is nothing
                // to filter.
                if (verbAdapter != null) {
                    verbAdapter.getFilter().filter(String.valueOf(s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        participleText = (TextView) root.findViewById(R.id.tv_irregular_past_participle);
        AppHelper.applyFont(getActivity(), 1, headerText);
        AppHelper.applyFont(getActivity(), 1, baseText);
        AppHelper.applyFont(getActivity(), 1, pastText);
        AppHelper.applyFont(getActivity(), 1, participleText);

        loadVerbs();

        return root;
    }

}

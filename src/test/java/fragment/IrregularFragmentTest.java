/*
 * Drives the irregular-verb screen from the home icon: the grid of verb forms, the search bar that
 * takes the header's place, asynchronous filtering and cancel. A second test swaps the app
 * context's assets so that no verb list loads. A third feeds a small XML straight to VerbParser
 * and IrregularVerbAdapter. Filtering runs off the main thread, so every check on filtered
 * contents first goes through settle.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.TextView;

import adapter.IrregularVerbAdapter;

import app.parser.VerbParser;

import gamo.com.englishlistening.R;
import gamo.com.englishlistening.activities.MainActivity;
import gamo.com.englishlistening.application.EnglishListeningApplication;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IrregularFragmentTest {

    /** Lets the filter's worker thread finish and publishes its results on the main thread. */
    private static void settle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> shown(BaseAdapter adapter) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each cell is rendered fresh, with no recycled view, and must be a TextView. One cell
            // holds one verb form.
            texts.add(((TextView) adapter.getView(i, null, null)).getText().toString());
        }
        return texts;
    }

    private static List<String> filter(BaseAdapter adapter, String text) {
        ((Filterable) adapter).getFilter().filter(text);
        // filter() only queues the work, so the adapter must settle before it is read.
        settle();
        return shown(adapter);
    }

    @Test
    public void listsVerbsAndSearchFiltersThemUntilCancel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_irregular).performClick();
        // Idling the main looper lets the work queued by the tap run, so the irregular screen's
        // views exist.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gv_irregular_list);
        BaseAdapter adapter = (BaseAdapter) grid.getAdapter();
        // There are three cells per verb with the base form first, so 45 cells are 15 verbs and
        // the first row is the forms of be.
        assertEquals(45, adapter.getCount());
        assertEquals(Arrays.asList("be", "was, were", "been"), shown(adapter).subList(0, 3));

        activity.findViewById(R.id.btn_irregular_search_icon).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_irregular_header).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_irregular_search).getVisibility());
        EditText search = activity.findViewById(R.id.edt_search);
        // Ea matches break and eat because the match ignores case and looks anywhere in the base
        // form. Each matching verb keeps all three of its forms.
        search.setText("Ea");
        settle();
        assertEquals(Arrays.asList("break", "broke", "broken", "eat", "ate", "eaten"), shown(adapter));

        activity.findViewById(R.id.btn_irregular_search_cancel).performClick();
        settle();
        // Cancel empties the search text, brings the header back and returns the grid to all 45
        // cells.
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_irregular_header).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_irregular_search).getVisibility());
        assertEquals(45, adapter.getCount());
    }

    @Test
    public void searchWithoutVerbListLeavesGridEmpty() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The system's assets hold no verb list, so loadVerbs finds no sections.
        EnglishListeningApplication.appContext = new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        // The context is swapped before the tap, so whatever the screen loads when it opens comes
        // from the system assets.
        activity.findViewById(R.id.tv_irregular).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_irregular_search_icon).performClick();
        ((EditText) activity.findViewById(R.id.edt_search)).setText("go");
        activity.findViewById(R.id.btn_irregular_search_cancel).performClick();
        // With no sections the grid never gets an adapter, and the typing and cancel above must
        // not throw on that.
        assertNull(((GridView) activity.findViewById(R.id.gv_irregular_list)).getAdapter());
    }

    @Test
    public void parserSplitsTrimmedFormsAndFilterMatchesBaseFormOnly() {
        // Forms are split on 000 and trimmed. The second verb's fourth part, x, does not appear in
        // the result.
        String xml = "<sections><verb> go 000 went 000 gone </verb><verb>see000saw000seen000x</verb></sections>";
        VerbParser parser = new VerbParser(new ByteArrayInputStream(xml.getBytes()));
        parser.parse();
        List<String> all = Arrays.asList("go", "went", "gone", "see", "saw", "seen");
        assertEquals(all, parser.getSections());

        BaseAdapter adapter = new IrregularVerbAdapter(RuntimeEnvironment.getApplication(), parser.getSections());
        // GO finds go, ee finds see, went finds nothing because only the base form is tested, and
        // an empty string brings back every verb.
        assertEquals(Arrays.asList("go", "went", "gone"), filter(adapter, "GO"));
        assertEquals(Arrays.asList("see", "saw", "seen"), filter(adapter, "ee"));
        assertEquals(Arrays.asList(), filter(adapter, "went"));
        assertEquals(all, filter(adapter, ""));
    }
}

/*
 * Hosts one layout and swaps fragments into its fragment container through showFragment, pushing
 * each swap onto the back stack. A back-stack listener registered in onCreate finishes the
 * activity once that stack drains, so backing out of the first fragment also closes the activity.
 * Subclasses can change each transaction through the prepareTransaction hook, which runs before
 * the replace.
 */
package gamo.com.englishlistening.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import gamo.com.englishlistening.R;

public class BaseActivity extends FragmentActivity {

    /**
     * Null until onCreate assigns it, so calling showFragment before onCreate would throw a
     * NullPointerException.
     */
    public FragmentManager fragmentManager;
    private View rootView;

    /**
     * Called with each new transaction before the replace and commit; it is empty here, so the
     * transaction is left unchanged unless a subclass overrides it.
     */
    protected void prepareTransaction(FragmentTransaction transaction) {

    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        prepareTransaction(transaction);
        transaction.replace(R.id.fragment_container, fragment);
        // Because each replace is pushed, Back pops to the previous fragment; popping the last
        // entry brings the count to zero and triggers the finish below.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.activity_main, null);
        setContentView(rootView);


        fragmentManager = getSupportFragmentManager();

        // Close the activity once the back stack is empty
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The listener also fires when entries are pushed, but the count is then above
                // zero, so only a pop of the last entry finishes the activity.
                if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                    finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

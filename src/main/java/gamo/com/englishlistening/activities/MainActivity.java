/*
 * Puts HomeFragment in place on create, and restore resets the saved lesson of every level.
 */
package gamo.com.englishlistening.activities;

import android.os.Bundle;

import app.util.AppHelper;

import fragment.HomeFragment;

/**
 * Launcher screen that shows the home page and restores the lesson grids.
 */
public class MainActivity extends BaseActivity {

    /**
     * Clears the saved lesson of levels 1 to 3, so no lesson shows highlighted.
     */
    public void restore() {
        for (int level = 1; level <= 3; level++) {
            // An empty string is stored rather than the key being removed, and getSavedLevel then
            // returns that empty string.
            AppHelper.saveLevel(this, "", level);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new HomeFragment());
    }
}

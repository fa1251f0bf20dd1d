/*
 * Stores the application-wide context in a static field when the app process starts.
 */
package gamo.com.englishlistening.application;

import android.app.Application;
import android.content.Context;

public class EnglishListeningApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The field stays null until this runs, so earlier reads see null.
        appContext = getApplicationContext();
    }
}

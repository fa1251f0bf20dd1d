/*
 * Groups static helpers used across the app: resource lookup, font setup, a connectivity check,
 * and persistence through SharedPreferences. The saved radio channel is stored as one "@"-joined
 * string in the SAVE_RADIO_CHANNEL file. Each lesson level is stored under its own key in the
 * SAVE_LESSON file. Each save method has a matching read method that uses the same file and key.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import model.RadioStation;

/**
 * @category All helper methods for app purposes are written here.
 */
public class AppHelper {
    /**
     * Resources.getIdentifier returns 0 when no drawable has this name.
     */
    public static int getDrawableId(Context context, String name){
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
    /**
     * Returns null unless the stored string splits into exactly three fields. The empty default
     * gives one field, "a@b@" gives two because split drops trailing empty strings, and any name,
     * image or url containing "@" adds extra fields.
     */
    public static RadioStation getSavedRadioChannel(Context context){
        SharedPreferences pref = context.getSharedPreferences("SAVE_RADIO_CHANNEL", Context.MODE_PRIVATE);
        String saved = pref.getString("SAVE_RADIO_CHANNEL_SELECTED", "");
        String[] fields = saved.split("@");
        if(fields.length == 3){
            RadioStation channel = new RadioStation();
            channel.name = fields[0];
            channel.image = fields[1];
            channel.url = fields[2];

            return channel;
        }else return null;
    }
    /**
     * Only levels 1 to 3 map to keys, and any other level returns an empty string.
     */
    public static String getSavedLevel(Context context, int level){
        SharedPreferences pref = context.getSharedPreferences("SAVE_LESSON", Context.MODE_PRIVATE);
        String result = "";
        switch (level){
            case 1:
                result = pref.getString("SAVE_BASIC_LEVEL", "");
                break;
            case 2:
                result = pref.getString("INTERMEDIATE_LEVEL", "");
                break;
            case 3:
                result = pref.getString("ADVANCED_LEVEL", "");
                break;
        }
        return result;
    }
    /**
     * Styles other than 0 to 2 leave the typeface unchanged, and each call loads the font file
     * from assets again.
     */
    public static void applyFont(Context context, int style, TextView text){
        switch(style){
            case 0: text.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf")); break;
            case 1: text.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DroidSerif-Bold.ttf")); break;
            case 2: text.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DroidSerif-Regular.ttf")); break;
        }
    }
    /**
     * Joins the three fields with "@" in the same order that getSavedRadioChannel reads them back.
     */
    public static void saveRadioChannel(Context context, RadioStation channel){
        SharedPreferences pref = context.getSharedPreferences("SAVE_RADIO_CHANNEL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = pref.edit();
        String value = channel.name + "@" + channel.image + "@" + channel.url;
        editor.putString("SAVE_RADIO_CHANNEL_SELECTED", value);
        editor.commit(); // Commit changes
    }
    /**
     * A level outside 1 to 3 writes nothing, although commit still runs.
     */
    public static void saveLevel(Context context, String data, int level){
        SharedPreferences pref = context.getSharedPreferences("SAVE_LESSON", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = pref.edit();

        switch (level){
            case 1:
                editor.putString("SAVE_BASIC_LEVEL", data); // Hold data
                break;
            case 2:
                editor.putString("INTERMEDIATE_LEVEL", data); // Hold data
                break;
            case 3:
                editor.putString("ADVANCED_LEVEL", data); // Hold data
                break;
        }
        editor.commit(); // Commit changes
    }
    /**
     * Checks the mobile network first and then Wi-Fi, and returns true if either is connected. A
     * missing network type counts as not connected, and any exception gives false.
     */
    public static boolean isOnline(Context context) {
        try{
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            } else return false;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
}

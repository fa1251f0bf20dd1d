package app.util;

import java.util.ArrayList;

/**
 * @use This is assigned to shared data using the variable lessons.
 */

public class SharedLessons {
    /**
     * Static and unsynchronized. It holds the last list assigned and is null until then.
     */
    public static ArrayList lessons;
}

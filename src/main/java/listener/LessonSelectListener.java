/*
 * Callback taking a selected lesson's id and level, both as strings.
 */
package listener;

public interface LessonSelectListener {

    public void onLessonSelected(String lessonId, String lessonLevel);
}

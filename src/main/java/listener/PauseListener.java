/*
 * Callbacks for PauseDialog's three buttons: reset, continue, back to lessons.
 */
package listener;

public interface PauseListener {

    public void onReset();
    public void onContinue();
    public void onGoBackToLessons();
}

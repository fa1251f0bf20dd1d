/*
 * Callback that RadioAdapter invokes with the station whose image was tapped.
 */
package listener;

import model.RadioStation;

public interface RadioSelectListener {

    public void onRadioSelected(RadioStation station);
}

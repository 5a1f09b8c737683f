/*
 * Records the second wheel's label in the dialog during scrolling and when scrolling finishes.
 * Only a finished scroll also stores secondIndex and writes an info log line.
 */
package app.ui.listener;

import android.util.Log;

import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog;
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView;

public final class WheelTwoSecondListener implements TextScrollTimeView.OnScrollListener {
    public final WheelTwoDialog wheel;

    public WheelTwoSecondListener(WheelTwoDialog wheelTwoDialog) {
        this.wheel = wheelTwoDialog;
    }

    @Override // TextScrollTimeView.OnScrollListener
    public final void onScroll(int position, String text) {
        String selected;
        WheelTwoDialog dialog = this.wheel;
        // A null label is stored as an empty string, so secondSelectValue is never null.
        if (text == null) {
            selected = "";
        } else {
            selected = text;
        }
        dialog.secondSelectValue = selected;
    }

    @Override // TextScrollTimeView.OnScrollListener
    public final void onScrollFinish(int position, String text) {
        String selected;
        if (text == null) {
            selected = "";
        } else {
            selected = text;
        }
        WheelTwoDialog dialog = this.wheel;
        dialog.secondSelectValue = selected;
        // secondIndex changes only here, so a scroll that is still in progress leaves the previous
        // index in place.
        dialog.secondIndex = position;
        Log.i("yesp", "onScrollFinish secondPosition = " + position);
    }
}

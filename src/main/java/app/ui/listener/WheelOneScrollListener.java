/*
 * Writes the wheel position into the dialog's index both during scrolling and when scrolling
 * finishes, so index tracks intermediate positions as well as the final one.
 */
package app.ui.listener;

import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog;
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView;

public final class WheelOneScrollListener implements TextScrollTimeView.OnScrollListener {
    public final WheelOneDialog wheel;

    public WheelOneScrollListener(WheelOneDialog wheelOneDialog) {
        this.wheel = wheelOneDialog;
    }

    @Override
    public final void onScroll(int position, String text) {
        this.wheel.index = position;
    }

    @Override
    public final void onScrollFinish(int position, String text) {
        this.wheel.index = position;
    }
}

/*
 * Tracks the first wheel of a two-wheel dialog and swaps the second wheel's items depending on
 * where the first wheel stops.
 */
package app.ui.listener;

import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog;
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView;

import java.util.ArrayList;

public final class WheelTwoScrollAdapter implements TextScrollTimeView.OnScrollListener {
    public final WheelTwoDialog wheel;

    public WheelTwoScrollAdapter(WheelTwoDialog wheelTwoDialog) {
        this.wheel = wheelTwoDialog;
    }

    @Override // TextScrollTimeView.OnScrollListener
    public final void onScroll(int position, String text) {
        String selected;
        WheelTwoDialog dialog = this.wheel;
        // A null label is stored as an empty string, so firstSelectValue is never null.
        if (text == null) {
            selected = "";
        } else {
            selected = text;
        }
        dialog.firstSelectValue = selected;
    }

    @Override // TextScrollTimeView.OnScrollListener
    public final void onScrollFinish(int position, String text) {
        String selected;
        WheelTwoDialog dialog = this.wheel;
        ArrayList arrayList = dialog.firstList;
        // Nothing happens until the dialog has a firstList.
        if (arrayList != null) {
            if (text == null) {
                selected = "";
            } else {
                selected = text;
            }
            dialog.firstSelectValue = selected;
            int previousIndex = dialog.firstIndex;
            // The second list is refreshed only when the index changes: to topLimitList at the
            // first position, to bottomLimitList at the last, and back to secondList when leaving
            // either end. Example with 5 items: moving 0→2 restores secondList, 2→3 refreshes
            // nothing, and 3→4 loads bottomLimitList.
            if (previousIndex != position) {
                dialog.firstIndex = position;
                if (position == 0) {
                    dialog.refreshSecondList(dialog.topLimitList);
                } else if (position == arrayList.size() - 1) {
                    dialog.refreshSecondList(dialog.bottomLimitList);
                } else if (previousIndex == 0 || previousIndex == arrayList.size() - 1) {
                    dialog.refreshSecondList(dialog.secondList);
                }
            }
        }
    }
}

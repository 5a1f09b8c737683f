package adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller of the gallery: it stops with the target item's centre on the list's centre.
 * kind is the gallery's orientation (0 horizontal), as the layout manager passes it.
 */
public class CenterSmoothScroller extends LinearSmoothScroller {
    public final int kind;

    public CenterSmoothScroller(final Context context, final int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    public int calculateDtToFit(final int viewStart, final int viewEnd, final int boxStart, final int boxEnd,
                                final int snapPreference) {
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }
}

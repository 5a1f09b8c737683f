/*
 * Keeps the gallery's selection on the view that the layout manager's snapHelper reports as its
 * snap target. onScrolled moves the selected state and pendingPosition to that view as soon as it
 * changes, but while the list is not idle it only sets selectionPending. On reaching idle,
 * onScrollStateChanged either handles a snap change itself or delivers the deferred callback. The
 * layout manager's selectedView, pendingPosition and onItemSelectedListener are the shared state,
 * and snapHelper must be set before any scroll or layout reaches these methods.
 */
package com.dorvemex.gasdetector.ui.widget;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;



public final class GallerySelectionScrollListener extends RecyclerView.OnScrollListener {
    public final GalleryLayoutManager galleryLayoutManager;
    /**
     * Set when the selection changed mid-scroll and its callback is still owed; cleared once
     * delivered at idle.
     */
    public boolean selectionPending;
    /**
     * Last state from onScrollStateChanged; 0 is SCROLL_STATE_IDLE.
     */
    public int scrollState;

    public GallerySelectionScrollListener(final GalleryLayoutManager layoutManager) {
        galleryLayoutManager = layoutManager;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int state) {
        scrollState = state;
        // Only the idle state settles the selection.
        if (state == 0) {
            GalleryLayoutManager layoutManager = galleryLayoutManager;
            View view = layoutManager.snapHelper.findSnapView(recyclerView.getLayoutManager());
            if (view != null) {
                int position = layoutManager.getPosition(view);
                int selectedPosition = layoutManager.pendingPosition;
                // The snap target differs from the recorded selection, so the selected state is
                // switched and the listener is notified at once.
                if (position != selectedPosition) {
                    View previousView = layoutManager.selectedView;
                    if (previousView != null) {
                        previousView.setSelected(false);
                    }

                    layoutManager.selectedView = view;
                    layoutManager.selectedView.setSelected(true);
                    layoutManager.pendingPosition = position;
                    GalleryLayoutManager.OnItemSelectedListener listener = layoutManager.onItemSelectedListener;
                    if (listener != null) {
                        listener.onItemSelected(recyclerView, view, position);
                    }
                }
                else {
                    // Deliver a selection that changed while the list was still scrolling
                    GalleryLayoutManager.OnItemSelectedListener listener = layoutManager.onItemSelectedListener;
                    if (listener != null && selectionPending) {
                        selectionPending = false;
                        // Here position equals the stored pendingPosition, so the deferred
                        // callback reports the current snap target.
                        listener.onItemSelected(recyclerView, view, selectedPosition);
                    }
                }
            }
            else {
                // A null snap view leaves the selection unchanged.
                Log.e("GalleryLayoutManager", "onScrollStateChanged: snap null");
            }
        }
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        GalleryLayoutManager layoutManager = galleryLayoutManager;
        View view = layoutManager.snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (view != null) {
            int position = layoutManager.getPosition(view);
            int pendingPosition = layoutManager.pendingPosition;
            // Nothing happens while the same item stays snapped.
            if (position != pendingPosition) {
                View previousView = layoutManager.selectedView;
                if (previousView != null) {
                    previousView.setSelected(false);
                }

                layoutManager.selectedView = view;
                layoutManager.selectedView.setSelected(true);
                layoutManager.pendingPosition = position;
                // Mid-scroll, the callback is deferred; onScrollStateChanged delivers it on reaching idle.
                if (scrollState != 0) {
                    selectionPending = true;
                    return;
                }

                GalleryLayoutManager.OnItemSelectedListener listener = layoutManager.onItemSelectedListener;
                if (listener != null) {
                    listener.onItemSelected(recyclerView, view, position);
                }
            }
        }
    }
}

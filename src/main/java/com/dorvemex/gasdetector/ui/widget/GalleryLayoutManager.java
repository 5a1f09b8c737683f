/*
 * Lays out a horizontal RecyclerView gallery that keeps the selected item centred, places its
 * neighbours edge to edge on either side and centres every item vertically. onLayoutChildren
 * builds the initial row around selectedPosition. scrollHorizontallyBy clamps scrolling so the
 * first and last items stop at the centre. fill recycles children leaving the viewport and adds
 * new ones ahead of the scroll. All three keep anchorPosition and the child order (leftmost first)
 * in step, and itemRects caches bounds per position. An optional ItemTransformer gets each child's
 * offset from centre, and GallerySelectionScrollListener, which must be set along with snapHelper,
 * tracks the snapped item as the selection.
 */
package com.dorvemex.gasdetector.ui.widget;


import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CenterSmoothScroller;

import androidx.recyclerview.widget.SnapHelper;

/**
 * Implements ScrollVectorProvider so a smooth scroller can ask which way a target position lies.
 */
public class GalleryLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    
    public OrientationHelper orientationHelper;
    /**
     * Adapter position placed in the centre by onLayoutChildren; resetState takes pendingPosition
     * over it when one is set and clamps it into 0..getItemCount()-1.
     */
    public int selectedPosition;
    /**
     * Position of the leftmost laid-out child. fill and onLayoutChildren keep it in step when children are added
     * at, or removed from, the start.
     */
    public int anchorPosition;
    /**
     * Created lazily by getItemRects, so reads go through that getter because the field may still
     * be null.
     */
    public SparseArray<Rect> itemRects;
    public OnItemSelectedListener onItemSelectedListener;
    public SnapHelper snapHelper;
    /**
     * -1 means none. GallerySelectionScrollListener stores the snapped position here, so the next
     * resetState adopts it as selectedPosition.
     */
    public int pendingPosition = -1;
    /**
     * Optional; when null, no per-child transform runs after layout or fill.
     */
    public ItemTransformer itemTransformer;
    /**
     * Called at the end of every full layout in onLayoutChildren, so it has to be assigned before
     * the first such layout.
     */
    public GallerySelectionScrollListener scrollListener;
    /**
     * Passed as the first argument when onLayoutChildren notifies scrollListener.
     */
    public RecyclerView recyclerView;
    /**
     * View currently marked selected; the scroll listener sets it and resetState clears its
     * selected state.
     */
    public View selectedView;

    /**
     * Width inside the left and right padding, used to centre an item horizontally.
     */
    public final int getAvailableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    /**
     * Created once on first call. the scroll methods read the field directly right after calling this,
     * relying on it existing by then.
     */
    public final OrientationHelper getOrientationHelper() {
        if (this.orientationHelper == null) {
            this.orientationHelper = OrientationHelper.createHorizontalHelper(this);
        }
        return this.orientationHelper;
    }

    /**
     * Laid-out item bounds by adapter position.
     */
    public final SparseArray<Rect> getItemRects() {
        if (itemRects == null) {
            itemRects = new SparseArray<>();
        }
        return itemRects;
    }

    /**
     * Height inside the top and bottom padding, used with paddingTop to centre each item
     * vertically.
     */
    public final int getAvailableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    /**
     * Prepares for a fresh layout: drops cached rects, adopts any pending selection, clamps it,
     * starts the anchor at the selection and unselects the old view.
     */
    public final void resetState() {
        if (itemRects != null) {
            itemRects.clear();
        }

        if (pendingPosition != -1) {
            selectedPosition = pendingPosition;
        }

        // max runs before min, so with getItemCount() of 0 the result is -1, not 0. For example, 5 with getItemCount()
        // of 3 becomes 2.
        selectedPosition = Math.max(0, selectedPosition);
        selectedPosition = Math.min(selectedPosition, getItemCount() - 1);
        // The selected item counts as the leftmost child until neighbours are laid out to its
        // left.
        anchorPosition = selectedPosition;
        pendingPosition = -1;

        if (this.selectedView != null) {
            this.selectedView.setSelected(false);
            this.selectedView = null;
        }
    }

    @Override
    public final PointF computeScrollVectorForPosition(final int targetPosition) {
        // Positive x means toward higher positions. With no children, or a target below the
        // anchor, the vector points toward the start; for example anchor 4 and target 2 give (-1,
        // 0).
        int direction = -1;

        if (getChildCount() != 0 && targetPosition >= anchorPosition) {
            direction = 1;
        }

        if (direction == 0) {
            return null;
        }
        PointF vector = new PointF();
        vector.x = direction;
        vector.y = 0.0F;
        return vector;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    @Override
    public final void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        // Builds a CenterSmoothScroller for the target and hands it to startSmoothScroll; the
        // state argument is not used.
        RecyclerView.SmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext(), 0);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public final void i0(final int i, final int j) {
    }

    /**
     * Only RecyclerView.LayoutParams are accepted; the generateLayoutParams methods convert
     * everything else into that type.
     */
    @Override
    public final boolean checkLayoutParams(final RecyclerView.LayoutParams lp) {
        return lp instanceof RecyclerView.LayoutParams;
    }

    @Override
    public final void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        // With getItemCount() of 0 there is nothing to place, so only the state is reset.
        if (getItemCount() == 0) {
            resetState();
            // Every attached view is scrapped so no stale child remains.
            detachAndScrapAttachedViews(recycler);
        }
        else if (!state.isPreLayout()) {
            if (state.getItemCount() == 0 || state.didStructureChange()) {
                // resetState runs when there are no children yet or the structure changed;
                // otherwise the current selectedPosition is kept.
                if (getChildCount() == 0 || state.didStructureChange()) {
                    resetState();
                }

                // getViewForPosition below needs a position inside 0..getItemCount()-1.
                selectedPosition = Math.max(0, selectedPosition);
                selectedPosition = Math.min(selectedPosition, getItemCount() - 1);

                detachAndScrapAttachedViews(recycler);
                detachAndScrapAttachedViews(recycler);

                // Bounds of the area to fill, inside padding.
                final int lStartBound = getOrientationHelper().getStartAfterPadding();
                final int rEndBound = getOrientationHelper().getEndAfterPadding();
                int currentPosition = selectedPosition;

                Rect itemRect = new Rect();
                int availableHeight = getAvailableHeight();
                // The selected item is placed first, centred both ways.
                View v = recycler.getViewForPosition(selectedPosition);
                addView(v, 0);
                measureChildWithMargins(v, 0, 0);

                int vWidth = getDecoratedMeasuredWidth(v);
                int vHeight = getDecoratedMeasuredHeight(v);
                // Vertical centring: for example, available height 200, item height 120 and
                // paddingTop 10 give top 50.
                int itemTop = (int) ((availableHeight - vHeight) / 2.0f + getPaddingTop());
                float leftf = getPaddingLeft();
                // Centres the selected item: left = paddingLeft + (available width - item width) / 2. For
                // example, 1000 wide with a 300 item and paddingLeft 20 gives left 370.
                int left = (int) ((getAvailableWidth() - vWidth) / 2.0f + leftf);
                itemRect.set(left, itemTop, (left + vWidth), (vHeight + itemTop));
                layoutDecoratedWithMargins(v, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);

                // Stores the bounds, copying into an existing cached Rect rather than replacing
                // it.
                if (getItemRects().get(currentPosition) == null) {
                    getItemRects().put(currentPosition, itemRect);
                }
                else {
                    (getItemRects().get(currentPosition)).set(itemRect);
                }

                anchorPosition = currentPosition;
                // The selection's left and right decorated edges are where the two neighbour loops
                // start.
                int lOffset = getDecoratedLeft(v);

                int startOffset = getDecoratedRight(v);
                int startPosition = selectedPosition - 1;
                itemRect = new Rect();
                availableHeight = getAvailableHeight();

                // Items before the selection go right to left, each ending where the previous one
                // began, until position 0 or until the edge passes lStartBound. addView at index 0
                // keeps children ordered left to right, and anchorPosition follows the last item
                // added.
                for (int offset = lOffset; startPosition >= 0 && offset > lStartBound;
                     startPosition--
                ) {
                    v = recycler.getViewForPosition(startPosition);
                    addView(v, 0);
                    measureChildWithMargins(v, 0, 0);
                    vWidth = getDecoratedMeasuredWidth(v);
                    vHeight = getDecoratedMeasuredHeight(v);
                    itemTop = (int) ((availableHeight - vHeight) / 2.0f + getPaddingTop());
                    itemRect.set((offset - vWidth), itemTop, offset, (vHeight + itemTop));
                    layoutDecoratedWithMargins(v, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
                    offset = itemRect.left;
                    anchorPosition = startPosition;

                    if (getItemRects().get(startPosition) == null) {
                        getItemRects().put(startPosition, itemRect);
                    }
                    else {
                        (getItemRects().get(startPosition)).set(
                            itemRect);
                    }
                }

                int endPosition = selectedPosition + 1;
                itemRect = new Rect();
                availableHeight = getAvailableHeight();

                // Items after the selection go left to right until getItemCount() or until the edge reaches
                // rEndBound.
                for (int offset = startOffset; endPosition < getItemCount() && offset < rEndBound;
                     endPosition++
                ) {
                    v = recycler.getViewForPosition(endPosition);
                    // Appended at the end, after everything already placed.
                    addView(v);
                    measureChildWithMargins(v, 0, 0);
                    vWidth = getDecoratedMeasuredWidth(v);
                    vHeight = getDecoratedMeasuredHeight(v);
                    itemTop = (int) ((availableHeight - vHeight) / 2.0f + getPaddingTop());
                    itemRect.set(offset, itemTop, (vWidth + offset), (vHeight + itemTop));
                    layoutDecoratedWithMargins(v, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
                    offset = itemRect.right;

                    if (getItemRects().get(endPosition) == null) {
                        getItemRects().put(endPosition, itemRect);
                    }
                    else {
                        (getItemRects().get(endPosition)).set(
                            itemRect);
                    }
                }

                // startTouchX is 0 because no shift is pending after layout.
                if (itemTransformer != null) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        itemTransformer.transformItem(
                            this,
                            child,
                            computeItemOffsetFraction(child, 0)
                        );
                    }
                }

                // Lets the scroll listener pick up the snapped item as the selection after a
                // relayout, without any scroll.
                scrollListener.onScrolled(recyclerView, 0, 0);
            }
        }
    }

    /**
     * Signed distance of the item's centre from the centre of the padded area, after subtracting
     * startTouchX, as a fraction of the item width clamped to -1..1. For example, with bounds
     * 0..1000 (centre 500), an item 300 wide at left 350 gives 0, at left 650 gives 300 / 300 = 1,
     * and at left 50 gives -300 / 300 = -1. Negative means left of centre.
     */
    public final float computeItemOffsetFraction(final View item, final float startTouchX) {
        OrientationHelper helper = getOrientationHelper();
        int lStartBound = (helper.getEndAfterPadding() - helper.getStartAfterPadding()) / 2;
        lStartBound += helper.getStartAfterPadding();
        int center = (int) (item.getWidth() / 2 - startTouchX + item.getLeft() - lStartBound);
        return Math.max(-1.0F, Math.min(1.0F, center * 1.0F / item.getWidth()));
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -2 is WRAP_CONTENT for the width and -1 is MATCH_PARENT for the height.
        return new RecyclerView.LayoutParams(-2, -1);
    }

    @Override
    public final RecyclerView.LayoutParams generateLayoutParams(final Context c, final AttributeSet attrs) {
        return new RecyclerView.LayoutParams(c, attrs);
    }

    @Override
    public final RecyclerView.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams lp) {
        // Margin params go through the margin-aware constructor so their margins carry over;
        // anything else gets the plain copy.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new RecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        else {
            return new RecyclerView.LayoutParams(lp);
        }
    }

    @Override
    public final int scrollHorizontallyBy(final int dx, final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        // With no children or a zero delta, nothing scrolls and 0 is returned.
        if (!(getChildCount() == 0 || dx == 0)) {
            // Offset applied to the children: the negated distance actually scrolled
            int consume;

            if (dx <= 0) {
                // Scrolling toward the start is clamped only when adapter position 0 is the
                // leftmost child: it may move right until its centre reaches the centre of the
                // padded area. For example, with that centre at 500, a first item at left 250 and
                // 300 wide (centre 400), and dx -200, consume becomes 100, so children shift right
                // by 100 and -100 is returned. If that item's centre is already at or right of the
                // centre, consume is 0.
                if (this.anchorPosition == 0) {
                    View item = getChildAt(0);
                    int itemCenter = (item.getRight() - item.getLeft()) / 2;
                    int lStartBound = (getOrientationHelper().getEndAfterPadding() - orientationHelper.getStartAfterPadding()) / 2;
                    lStartBound += orientationHelper.getStartAfterPadding();
                    consume = itemCenter + item.getLeft() - lStartBound;
                    consume = Math.max(dx, consume);
                    consume = -Math.min(0, consume);
                }
                else {
                    // Away from position 0, the full dx is taken.
                    consume = -dx;
                }
            }
            else if (getPosition(
                getChildAt(getChildCount() - 1)
            ) == getItemCount() - 1) {
                // Toward the end, the clamp applies only when the last child holds the last
                // position, getItemCount() - 1.
                View item = getChildAt(getChildCount() - 1);
                int itemCenter = (item.getRight() - item.getLeft()) / 2;
                int lStartBound = (getOrientationHelper().getEndAfterPadding() - orientationHelper.getStartAfterPadding()) / 2;
                lStartBound += orientationHelper.getStartAfterPadding();
                // The last item may move left only until its centre reaches the container centre.
                // For example, with centre 500, a last item at left 450 and 300 wide (centre 600),
                // and dx 200, consume is -100 and 100 is returned.
                consume = itemCenter + item.getLeft() - lStartBound;
                consume = Math.min(dx, consume);
                consume = -Math.max(0, consume);
            }
            else {
                consume = -dx;
            }

            this.getItemRects();
            // shouldFill is the distance actually scrolled, in dx's sign; returning it tells
            // RecyclerView when scrolling fell short at either end.
            int shouldFill = -consume;
            // fill runs before the children are shifted, so it works from their current positions
            // and widens its bounds by the pending shift.
            this.fill(recycler, shouldFill);
            this.offsetChildrenHorizontal(consume);
            return shouldFill;
        }
        else {
            return 0;
        }
    }

    /**
     * Mirrors scrollHorizontallyBy but measures the item by its decorated top and bottom and shifts
     * children vertically.
     */
    @Override
    public final int scrollVerticallyBy(final int dy, final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        if (!(getChildCount() == 0 || dy == 0)) {
            // Offset applied to the children: the negated distance actually scrolled
            int consume;

            if (dy <= 0) {
                if (this.anchorPosition == 0) {
                    View item = getChildAt(0);
                    int itemCenter = (getDecoratedBottom(item) - getDecoratedTop(item)) / 2;
                    int lStartBound = (getOrientationHelper().getEndAfterPadding() - orientationHelper.getStartAfterPadding()) / 2;
                    lStartBound += orientationHelper.getStartAfterPadding();
                    consume = itemCenter + getDecoratedTop(item) - lStartBound;
                    consume = Math.max(dy, consume);
                    consume = -Math.min(0, consume);
                }
                else {
                    consume = -dy;
                }
            }
            else if (getPosition(
                getChildAt(getChildCount() - 1)
            ) == getItemCount() - 1) {
                View item = getChildAt(getChildCount() - 1);
                int itemCenter = (getDecoratedBottom(item) - getDecoratedTop(item)) / 2;
                int lStartBound = (getOrientationHelper().getEndAfterPadding() - orientationHelper.getStartAfterPadding()) / 2;
                lStartBound += orientationHelper.getStartAfterPadding();
                consume = itemCenter + getDecoratedTop(item) - lStartBound;
                consume = Math.min(dy, consume);
                consume = -Math.max(0, consume);
            }
            else {
                consume = -dy;
            }

            this.getItemRects();
            int shouldFill = -consume;
            this.fill(recycler, shouldFill);
            this.offsetChildrenVertical(consume);
            return shouldFill;
        }
        else {
            return 0;
        }
    }

    /**
     * Recycles children that will be off screen once shifted by -dy, then adds new ones on the
     * side the content moves toward. It caches each item's bounds in itemRects and keeps
     * anchorPosition on the leftmost child. A positive dy fills toward the end and a negative one
     * toward the start; the scroll methods shift the children after this returns.
     */
    public final void fill(RecyclerView.Recycler recycler, int dy) {
        // With no items, nothing is removed or added.
        if (getItemCount() != 0) {
            int fillStart = getOrientationHelper().getStartAfterPadding();
            int fillEnd = getOrientationHelper().getEndAfterPadding();
            View v;

            if (getChildCount() > 0) {
                int i;
                if (dy >= 0) {
                    // Each removal moves later children down one index. Adding removeOffset, which
                    // drops by one per removal, keeps the index at 0, so every pass checks the
                    // current first child.
                    int removeOffset = 0;
                    for (i = 0; i < getChildCount(); ++i) {
                        v = getChildAt(i + removeOffset);
                        // Scrolling distance is small, and the remaining controls are enough to fill the space
                        if (getDecoratedRight(v) - dy >= fillStart) {
                            break;
                        }

                        // Remove current view
                        removeAndRecycleView(v, recycler);
                        // The removed child was the leftmost, so the anchor moves to the next
                        // position.
                        anchorPosition++;
                        removeOffset--;
                    }
                }
                else {
                    // Prune at end
                    for (i = getChildCount() - 1; i >= 0; i--) {
                        v = getChildAt(i);
                        if (getDecoratedLeft(v) - dy > fillEnd) {
                            removeAndRecycleView(v, recycler);
                        }
                    }
                }
            }

            // With no children, filling starts from anchorPosition; startOffset and endOffset of
            // -1 mark that nothing is placed yet.
            int currentPosition = anchorPosition;
            int startOffset = -1;
            int endOffset = -1;
            Rect itemRect;
            int itemTop;
            int availableHeight = getAvailableHeight();

            // Toward the end, the region is widened by dy because children move left by dy
            // afterwards. For example, with fillEnd 1000 and dy 120, items are added until the
            // right edge reaches 1120, which becomes 1000 after the shift.
            if (dy >= 0) {
                // Otherwise filling continues after the last child, from its right edge.
                if (getChildCount() != 0) {
                    v = getChildAt(getChildCount() - 1);
                    currentPosition = getPosition(v) + 1;
                    startOffset = getDecoratedRight(v);
                }

                // Appends until getItemCount() is reached or the right edge passes fillEnd shifted by dy.
                for (endOffset = startOffset; currentPosition < getItemCount() && endOffset < fillEnd + dy;
                     ++currentPosition
                ) {
                    // Bounds come from the cached Rect for this position, which is created and
                    // cached if missing, and are overwritten below.
                    itemRect = getItemRects().get(currentPosition);
                    v = recycler.getViewForPosition(currentPosition);
                    addView(v);

                    if (itemRect == null) {
                        itemRect = new Rect();
                        getItemRects().put(currentPosition, itemRect);
                    }

                    measureChildWithMargins(v, 0, 0);
                    int vWidth = getDecoratedMeasuredWidth(v);
                    int vHeight = getDecoratedMeasuredHeight(v);
                    itemTop = (int) ((availableHeight - vHeight) / 2.0f + getPaddingTop());

                    // With no children laid out, the first item is centered horizontally
                    if (endOffset == -1 && currentPosition == 0) {
                        float leftf = getPaddingLeft();
                        int left = (int) ((getAvailableWidth() - vWidth) / 2.0f + leftf);
                        itemRect.set(left, itemTop, (left + vWidth), (vHeight + itemTop));
                    }
                    else {
                        itemRect.set(
                            endOffset,
                            itemTop,
                            (vWidth + endOffset),
                            (vHeight + itemTop)
                        );
                    }

                    layoutDecoratedWithMargins(v, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
                    // After the first placement endOffset is a real edge, so the centring case
                    // cannot recur and later items follow edge to edge.
                    endOffset = itemRect.right;
                }
            }
            else {
                // Toward the start, filling continues before the first child, ending at its left
                // edge.
                if (getChildCount() > 0) {
                    v = getChildAt(0);
                    currentPosition = getPosition(v) - 1;
                    endOffset = getDecoratedLeft(v);
                }

                // dy is negative here, so fillStart + dy lies left of the padding edge by the
                // pending shift; items are added until their left edge passes it or position 0 is
                // done.
                for (int offset = endOffset; currentPosition >= 0 && offset > fillStart + dy;
                     --currentPosition
                ) {
                    itemRect = getItemRects().get(currentPosition);
                    // endOffset is reused as child index 0, so each new view becomes the first
                    // child and children stay ordered left to right.
                    endOffset = 0;
                    v = recycler.getViewForPosition(currentPosition);
                    addView(v, endOffset);

                    if (itemRect == null) {
                        itemRect = new Rect();
                        getItemRects().put(currentPosition, itemRect);
                    }

                    measureChildWithMargins(v, 0, 0);
                    int itemWidth = getDecoratedMeasuredWidth(v);
                    int itemHeight = getDecoratedMeasuredHeight(v);
                    int top = (int) ((availableHeight - itemHeight) / 2.0f + getPaddingTop());
                    itemRect.set(offset - itemWidth, top, offset, (itemHeight + top));
                    layoutDecoratedWithMargins(v, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
                    offset = itemRect.left;
                    // The item just added is now the leftmost.
                    anchorPosition = currentPosition;
                }
            }

            if (itemTransformer != null) {
                for (int i = 0; i < getChildCount(); i++) {
                    final View view = getChildAt(i);
                    // Passing dy as startTouchX makes the fraction reflect where each child will
                    // be after the pending shift of -dy.
                    itemTransformer.transformItem(this, view, computeItemOffsetFraction(view, dy));
                }
            }
        }
    }
    
    /**
     * Receives each child with its offset fraction from computeItemOffsetFraction, between -1 and
     * 1, after a full layout and after every fill.
     */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View view, float offset);
    }

    /**
     * Called by GallerySelectionScrollListener when the snapped item becomes the selection.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}

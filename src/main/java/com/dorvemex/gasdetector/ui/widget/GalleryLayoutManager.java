package com.dorvemex.gasdetector.ui.widget;

import app.dashboard.FunctionalAdapter;
import dashboard.GalleryItemTransformer;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.g_2;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CenterSmoothScroller;
import adapter.GalleryLayoutParams;
import app.ui.listeners.MultiTypeListener;

import o0.A_2;
import o0.B_2;
import o0.M_2;
import o0.N_2;
import o0.V_2;
import o0.Z_2;
import o0.a0_2;
import o0.z_2;

/**
 * Lays items out in one horizontal row around selectedPosition, centring each item vertically.
 * Each laid-out item's Rect is cached in a SparseArray keyed by position.
 */
public class GalleryLayoutManager extends M_2 implements Z_2 {
    
    public B_2 orientationHelper;
    public int selectedPosition;
    /**
     * Position of the leftmost laid-out child. fill and k0 keep it in step when children are added
     * at, or removed from, the start.
     */
    public int anchorPosition;
    public MultiTypeListener itemRects;
    public FunctionalAdapter onItemSelectedListener;
    public A_2 snapHelper;
    /**
     * -1 means none. The scroll listener sets it to the snapped position, and resetState adopts it
     * as the selection.
     */
    public int pendingPosition;
    public GalleryItemTransformer itemTransformer;
    public GallerySelectionScrollListener scrollListener;
    public RecyclerView recyclerView;
    public View selectedView;

    public final int getAvailableWidth() {
        return n - L() - K();
    }

    /**
     * Created once on first call. w0 and y0 read the field directly right after calling this,
     * relying on it existing by then.
     */
    public final g_2 getOrientationHelper() {
        if (this.orientationHelper == null) {
            this.orientationHelper = new B_2(this, 0);
        }
        return this.orientationHelper;
    }

    /**
     * target is always a SparseArray of Rect, and every caller casts it as such.
     */
    public final MultiTypeListener getItemRects() {
        if (itemRects == null) {
            itemRects = new MultiTypeListener(23);
            itemRects.target = new SparseArray();
        }
        return itemRects;
    }

    public final int getAvailableHeight() {
        return o - J() - M();
    }

    /**
     * Clears cached rects and moves the selection to the pending position if there is one. It then
     * clamps the selection and makes it the anchor.
     */
    public final void resetState() {
        if (itemRects != null) {
            ((SparseArray) itemRects.target).clear();
        }

        if (pendingPosition != -1) {
            selectedPosition = pendingPosition;
        }

        // max runs before min, so with H() of 0 the result is -1, not 0. For example, 5 with H()
        // of 3 becomes 2.
        selectedPosition = Math.max(0, selectedPosition);
        selectedPosition = Math.min(selectedPosition, H() - 1);
        anchorPosition = selectedPosition;
        pendingPosition = -1;

        if (this.selectedView != null) {
            this.selectedView.setSelected(false);
            this.selectedView = null;
        }
    }

    /**
     * x is +1 only when children exist and the target is at or after anchorPosition, otherwise -1.
     * y is always 0.
     */
    @Override
    public final PointF a(final int targetPosition) {
        int direction = -1;

        if (x() != 0 && targetPosition >= anchorPosition) {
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
    public final boolean f() {
        return true;
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final void H0(final RecyclerView recyclerView, final int position) {
        z_2 scroller = new CenterSmoothScroller(recyclerView.getContext(), 0);
        // The target position must be set before the scroller is started.
        scroller.a = position;
        I0(scroller);
    }

    @Override
    public final void i0(final int i, final int j) {
    }

    /**
     * Only GalleryLayoutParams are accepted. t, u and v convert everything else into that type.
     */
    @Override
    public final boolean h(final N_2 lp) {
        return lp instanceof GalleryLayoutParams;
    }

    @Override
    public final void k0(final V_2 recycler, final a0_2 state) {
        // With H() of 0 there is nothing to place, so only the state is reset.
        if (H() == 0) {
            resetState();
            r(recycler);
        }
        else if (!state.g) {
            if (state.b() == 0 || state.f) {
                // A full reset happens only with no children or when state.f is set. Otherwise the
                // current selection survives and is only clamped.
                if (x() == 0 || state.f) {
                    resetState();
                }

                // recycler.d below needs a position inside 0..H()-1.
                selectedPosition = Math.max(0, selectedPosition);
                selectedPosition = Math.min(selectedPosition, H() - 1);

                r(recycler);
                r(recycler);

                final int lStartBound = ((M_2) ((B_2) getOrientationHelper()).b).K();
                final int rEndBound = getOrientationHelper().g();
                int currentPosition = selectedPosition;

                Rect itemRect = new Rect();
                int availableHeight = getAvailableHeight();
                View v = recycler.d(selectedPosition);
                c(v, 0, false);
                V(v);

                int vWidth = M_2.E(v);
                int vHeight = M_2.D(v);
                int itemTop = (int) ((availableHeight - vHeight) / 2.0f + M());
                float leftf = K();
                // Centres the selected item: left = K() + (available width - item width) / 2. For
                // example, 1000 wide with a 300 item and K() 20 gives left 370.
                int left = (int) ((getAvailableWidth() - vWidth) / 2.0f + leftf);
                itemRect.set(left, itemTop, (left + vWidth), (vHeight + itemTop));
                T(v, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);

                // An existing cached Rect is updated in place rather than replaced.
                if (((SparseArray) getItemRects().target).get(currentPosition) == null) {
                    ((SparseArray) getItemRects().target).put(currentPosition, itemRect);
                }
                else {
                    ((Rect) ((SparseArray) getItemRects().target).get(currentPosition)).set(itemRect);
                }

                anchorPosition = currentPosition;
                int lOffset = M_2.C(v);

                int startOffset = M_2.F(v);
                int startPosition = selectedPosition - 1;
                itemRect = new Rect();
                availableHeight = getAvailableHeight();

                // Items before the selection go right to left, each ending where the last began.
                // This stops at position 0 or once the edge passes lStartBound.
                for (int offset = lOffset; startPosition >= 0 && offset > lStartBound;
                     startPosition--
                ) {
                    v = recycler.d(startPosition);
                    c(v, 0, false);
                    V(v);
                    vWidth = M_2.E(v);
                    vHeight = M_2.D(v);
                    itemTop = (int) ((availableHeight - vHeight) / 2.0f + M());
                    itemRect.set((offset - vWidth), itemTop, offset, (vHeight + itemTop));
                    T(v, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
                    offset = itemRect.left;
                    anchorPosition = startPosition;

                    if (((SparseArray) getItemRects().target).get(startPosition) == null) {
                        ((SparseArray) getItemRects().target).put(startPosition, itemRect);
                    }
                    else {
                        ((Rect) ((SparseArray) getItemRects().target).get(startPosition)).set(
                            itemRect);
                    }
                }

                int endPosition = selectedPosition + 1;
                itemRect = new Rect();
                availableHeight = getAvailableHeight();

                // Items after the selection go left to right until H() or until the edge reaches
                // rEndBound.
                for (int offset = startOffset; endPosition < H() && offset < rEndBound;
                     endPosition++
                ) {
                    v = recycler.d(endPosition);
                    b(v);
                    V(v);
                    vWidth = M_2.E(v);
                    vHeight = M_2.D(v);
                    itemTop = (int) ((availableHeight - vHeight) / 2.0f + M());
                    itemRect.set(offset, itemTop, (vWidth + offset), (vHeight + itemTop));
                    T(v, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
                    offset = itemRect.right;

                    if (((SparseArray) getItemRects().target).get(endPosition) == null) {
                        ((SparseArray) getItemRects().target).put(endPosition, itemRect);
                    }
                    else {
                        ((Rect) ((SparseArray) getItemRects().target).get(endPosition)).set(
                            itemRect);
                    }
                }

                if (itemTransformer != null) {
                    for (int i = 0; i < x(); i++) {
                        View child = w(i);
                        itemTransformer.transformItem(
                            this,
                            child,
                            computeItemOffsetFraction(child, 0)
                        );
                    }
                }

                // Zero deltas make the listener pick up the centred item right after layout.
                // scrollListener and its snapHelper must be set by then, because neither is
                // null-checked.
                scrollListener.b(recyclerView, 0, 0);
            }
        }
    }

    /**
     * Returns the distance from the view's centre to the middle of the area, in view widths,
     * clamped to -1..1. For example, with an area of 0..1000, a view at left 450 and width 200
     * gives (550 - 500) / 200 = 0.25.
     */
    public final float computeItemOffsetFraction(final View item, final float startTouchX) {
        g_2 helper = getOrientationHelper();
        int lStartBound = (helper.g() - ((M_2) ((B_2) helper).b)
            .K()) / 2;
        lStartBound += ((M_2) ((B_2) helper).b)
            .K();
        // startTouchX shifts the view as if already moved by that much; fill passes its pending
        // scroll here.
        int center = (int) (item.getWidth() / 2 - startTouchX + item.getLeft() - lStartBound);
        // A zero width yields an infinity, clamped to ±1, or NaN when the centre offset is also 0.
        return Math.max(-1.0F, Math.min(1.0F, center * 1.0F / item.getWidth()));
    }

    @Override
    public final N_2 t() {
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
        return new GalleryLayoutParams(-2, -1);
    }

    @Override
    public final N_2 u(final Context c, final AttributeSet attrs) {
        return new GalleryLayoutParams(c, attrs);
    }

    @Override
    public final N_2 v(final ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new GalleryLayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        else {
            return new GalleryLayoutParams(lp);
        }
    }

    /**
     * Returns the distance actually scrolled. At the first or last position, the movement stops
     * once that item's centre reaches the middle of the area. For example, dx -100 with the first
     * item's centre 40 left of the middle scrolls only -40.
     */
    @Override
    public final int w0(final int dx, final V_2 recycler, final a0_2 state) {
        if (!(x() == 0 || dx == 0)) {
            // Offset applied to the children: the negated distance actually scrolled
            int consume;

            // Toward the start, only the first position is clamped; anywhere else the full dx is
            // used.
            if (dx <= 0) {
                if (this.anchorPosition == 0) {
                    View item = w(0);
                    int itemCenter = (item.getRight() - item.getLeft()) / 2;
                    int lStartBound = (getOrientationHelper().g() - ((M_2) ((B_2) orientationHelper).b)
                        .K()) / 2;
                    lStartBound += ((M_2) ((B_2) orientationHelper).b)
                        .K();
                    consume = itemCenter + item.getLeft() - lStartBound;
                    consume = Math.max(dx, consume);
                    consume = -Math.min(0, consume);
                }
                else {
                    consume = -dx;
                }
            }
            else if (M_2.N(
                w(x() - 1)
            ) == H() - 1) {
                // Toward the end, the clamp applies only when the last child holds the last
                // position, H() - 1.
                View item = w(x() - 1);
                int itemCenter = (item.getRight() - item.getLeft()) / 2;
                int lStartBound = (getOrientationHelper().g() - ((M_2) ((B_2) orientationHelper).b)
                    .K()) / 2;
                lStartBound += ((M_2) ((B_2) orientationHelper).b)
                    .K();
                consume = itemCenter + item.getLeft() - lStartBound;
                consume = Math.min(dx, consume);
                consume = -Math.max(0, consume);
            }
            else {
                consume = -dx;
            }

            this.getItemRects();
            int shouldFill = -consume;
            // fill runs before the children move, so it tests their current edges against the
            // pending distance.
            this.fill(recycler, shouldFill);
            this.W(consume);
            return shouldFill;
        }
        else {
            return 0;
        }
    }

    /**
     * Mirrors w0 but measures the item with A and G and shifts children with X.
     */
    @Override
    public final int y0(final int dy, final V_2 recycler, final a0_2 state) {
        if (!(x() == 0 || dy == 0)) {
            // Offset applied to the children: the negated distance actually scrolled
            int consume;

            if (dy <= 0) {
                if (this.anchorPosition == 0) {
                    View item = w(0);
                    int itemCenter = (M_2.A(item) - M_2.G(item)) / 2;
                    int lStartBound = (getOrientationHelper().g() - ((M_2) ((B_2) orientationHelper).b)
                        .K()) / 2;
                    lStartBound += ((M_2) ((B_2) orientationHelper).b)
                        .K();
                    consume = itemCenter + M_2.G(item) - lStartBound;
                    consume = Math.max(dy, consume);
                    consume = -Math.min(0, consume);
                }
                else {
                    consume = -dy;
                }
            }
            else if (M_2.N(
                w(x() - 1)
            ) == H() - 1) {
                View item = w(x() - 1);
                int itemCenter = (M_2.A(item) - M_2.G(item)) / 2;
                int lStartBound = (getOrientationHelper().g() - ((M_2) ((B_2) orientationHelper).b)
                    .K()) / 2;
                lStartBound += ((M_2) ((B_2) orientationHelper).b)
                    .K();
                consume = itemCenter + M_2.G(item) - lStartBound;
                consume = Math.min(dy, consume);
                consume = -Math.max(0, consume);
            }
            else {
                consume = -dy;
            }

            this.getItemRects();
            int shouldFill = -consume;
            this.fill(recycler, shouldFill);
            this.X(consume);
            return shouldFill;
        }
        else {
            return 0;
        }
    }

    /**
     * dy is the scroll about to be applied. Children have not moved yet, so each edge test
     * subtracts dy. A positive dy drops children at the start and appends after the last one; a
     * negative dy drops at the end and prepends before the first.
     */
    public final void fill(V_2 recycler, int dy) {
        if (H() != 0) {
            int fillStart = ((M_2) ((B_2) getOrientationHelper()).b).K();
            int fillEnd = getOrientationHelper().g();
            View v;

            if (x() > 0) {
                int i;
                if (dy >= 0) {
                    int removeOffset = 0;
                    // After a removal the next child slides to index 0. removeOffset cancels the
                    // increment of i, so index 0 is read again.
                    for (i = 0; i < x(); ++i) {
                        v = w(i + removeOffset);
                        // Scrolling distance is small, and the remaining controls are enough to fill the space
                        if (M_2.F(v) - dy >= fillStart) {
                            break;
                        }

                        // Remove current view
                        s0(v, recycler);
                        // Keeps anchorPosition on the first remaining child.
                        anchorPosition++;
                        removeOffset--;
                    }
                }
                else {
                    // Prune at end
                    for (i = x() - 1; i >= 0; i--) {
                        v = w(i);
                        if (M_2.C(v) - dy > fillEnd) {
                            s0(v, recycler);
                        }
                    }
                }
            }

            // With no children, filling starts from anchorPosition, and -1 marks that there is no
            // edge yet.
            int currentPosition = anchorPosition;
            int startOffset = -1;
            int endOffset = -1;
            Rect itemRect;
            int itemTop;
            int availableHeight = getAvailableHeight();

            if (dy >= 0) {
                if (x() != 0) {
                    v = w(x() - 1);
                    currentPosition = M_2.N(v) + 1;
                    startOffset = M_2.F(v);
                }

                // Appends until H() is reached or the right edge passes fillEnd shifted by dy.
                for (endOffset = startOffset; currentPosition < H() && endOffset < fillEnd + dy;
                     ++currentPosition
                ) {
                    // Reuses the cached Rect for this position, or creates and stores one.
                    itemRect = ((Rect) ((SparseArray) getItemRects().target).get(currentPosition));
                    v = recycler.d(currentPosition);
                    b(v);

                    if (itemRect == null) {
                        itemRect = new Rect();
                        ((SparseArray) getItemRects().target).put(currentPosition, itemRect);
                    }

                    V(v);
                    int vWidth = M_2.E(v);
                    int vHeight = M_2.D(v);
                    itemTop = (int) ((availableHeight - vHeight) / 2.0f + M());

                    // With no children laid out, the first item is centered horizontally
                    if (endOffset == -1 && currentPosition == 0) {
                        float leftf = K();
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

                    T(v, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
                    endOffset = itemRect.right;
                }
            }
            else {
                if (x() > 0) {
                    v = w(0);
                    currentPosition = M_2.N(v) - 1;
                    endOffset = M_2.C(v);
                }

                // Prepends right to left until position 0, or until the left edge passes fillStart
                // shifted by dy.
                for (int offset = endOffset; currentPosition >= 0 && offset > fillStart + dy;
                     --currentPosition
                ) {
                    itemRect = ((Rect) ((SparseArray) getItemRects().target).get(currentPosition));
                    endOffset = 0;
                    v = recycler.d(currentPosition);
                    c(v, endOffset, false);

                    if (itemRect == null) {
                        itemRect = new Rect();
                        ((SparseArray) getItemRects().target).put(currentPosition, itemRect);
                    }

                    V(v);
                    int itemWidth = M_2.E(v);
                    int itemHeight = M_2.D(v);
                    int top = (int) ((availableHeight - itemHeight) / 2.0f + M());
                    itemRect.set(offset - itemWidth, top, offset, (itemHeight + top));
                    T(v, itemRect.left, itemRect.top, itemRect.right, itemRect.bottom);
                    offset = itemRect.left;
                    // Each prepended item becomes the new leftmost child.
                    anchorPosition = currentPosition;
                }
            }

            if (itemTransformer != null) {
                for (int i = 0; i < x(); i++) {
                    final View view = w(i);
                    // Passing dy makes each fraction reflect the position after the pending
                    // scroll.
                    itemTransformer.transformItem(this, view, computeItemOffsetFraction(view, dy));
                }
            }
        }
    }
    
    /**
     * offset is 0 when the view's centre is at the middle, and ±1 when it is a full view width or
     * more away.
     */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View view, float offset);
    }

    /**
     * Reports the position of the item the snap helper settled on.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}

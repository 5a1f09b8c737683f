/*
 * Supplies the view outline of a ShapeableImageView from that view's own fields. Nothing is set
 * while l is null. Otherwise k is built once as a ShapeDrawable from l and is asked for the
 * outline within e rounded to whole pixels.
 */
package app.ui.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.ui.drawable.ShapeDrawable;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final ShapeableImageView shapeView;
    public final Rect outlineRect;

    public ShapeOutlineProvider(ShapeableImageView shapeView) {
        this.shapeView = shapeView;
        this.outlineRect = new Rect();
    }

    @Override
    public void getOutline(View view, Outline outline) {
        ShapeableImageView shape = this.shapeView;
        if (shape.l == null) {
            return;
        }
        if (shape.k == null) {
            shape.k = new ShapeDrawable(shape.l);
        }
        RectF bounds = shape.e;
        // Rounding into one reused Rect avoids allocating a new Rect on every outline request.
        bounds.round(this.outlineRect);
        shape.k.setBounds(this.outlineRect);
        shape.k.getOutline(outline);
    }
}

/*
 * Bundles several unrelated callback interfaces in one class, with behavior chosen by the kind
 * fixed at construction. As an expression function, kinds 23 to 28 evaluate acos, asinh, average,
 * cosh, factorial and natural log, and any other kind takes the minimum; isValidArgument gives
 * each kind's argument-count rule and toString its display name. Kind 7 also changes how
 * setDataSource reads its descriptor. The remaining callbacks ignore kind and share no state.
 */
package app.network;

import tip.TipDialogCallback;

import holder.HeaderViewHolder;
import holder.Slot;
import holder.SlotHandler;

import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import androidx.cardview.widget.CardView;
import androidx.emoji2.text.n_2;

import cachekey.CacheKeyUpdater;
import card.RoundRectDrawable;
import card.ShadowPadding;
import expression.ExpressionFunction;
import media.MediaInitializer;
import menu.MenuBuilder;
import menu.MenuPresenterCallback;
import app.gas.GasType;
import pool.ObjectFactory;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;

public class MathFunction implements CacheKeyUpdater, TipDialogCallback, SlotHandler, HeaderViewHolder, ObjectFactory, MediaInitializer, MenuPresenterCallback, ExpressionFunction {
    public static MathFunction instance;
    public final int kind;

    public MathFunction(int kind) {
        this.kind = kind;
    }

    /**
     * Both arguments are ignored; kind 9 falls into the default branches, so evaluate returns a
     * minimum and any non-negative argument count is valid.
     */
    public MathFunction(int[] array, ValueAnimator valueAnimator) {
        this(9);
    }

    public static GasType fromIndex(int i) {
        return (GasType) GasType.byIndex.get(i);
    }

    @Override
    public void release(Slot slot) {
    }

    @Override
    public void updateDigest(byte[] key, Object value, MessageDigest messageDigest) {
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
    }

    @Override
    public Object create() {
        // Each call returns a new empty list, so no two callers share one.
        return new ArrayList();
    }

    /**
     * Only the first n entries of args are read, but kinds 23, 24, 26, 27 and 28 read args[0]
     * whatever n is, so args must hold at least one value for them.
     */
    @Override
    public double evaluate(double[] args, int n)
    {
        if (kind == 23) {
            return Math.acos(args[0]);
        } else if (kind == 24) {
            double x = args[0];
            // Inverse hyperbolic sine as ln(x + sqrt(x² + 1)); x = 0 gives ln(1) = 0.
            return Math.log(Math.sqrt(x * x + 1.0D) + x);
        } else if (kind == 25) {
            double sum = 0.0D;

            for(int index = 0; index < n; ++index) {
                sum += args[index];
            }

            // With n = 0 this is 0.0 / 0.0, which yields NaN; isValidArgument rejects that count
            // for kind 25. Example: 2, 4, 9 gives 15 / 3 = 5.
            return sum / (double)n;
        } else if (kind == 26) {
            // Hyperbolic cosine as the mean of e^x and e^-x; x = 0 gives (1 + 1) / 2 = 1.
            return (Math.pow(Math.E, args[0]) + Math.pow(Math.E, -args[0])) / 2.0D;
        } else if (kind == 27) {
            double product = 1.0D;
            // The argument is truncated to int first, so 5.7 gives 5 × 4 × 3 × 2 = 120; 0, 1 and
            // negatives give 1, and from 171 up the product passes the double range and becomes
            // Infinity.
            for(int factor = (int)args[0]; factor > 1; --factor) {
                product *= factor;
            }

            return product;
        } else if (kind == 28) {
            return Math.log(args[0]);
        } else {
            double min;
            // Every unmatched kind, including 29, takes the minimum of the first n values; with no
            // values the result is Double.MIN_VALUE, the smallest positive double.
            if (n != 0) {
                min = Double.MAX_VALUE;
                for(int index = 0; index < n; ++index)
                {
                    if (args[index] < min) {
                        min = args[index];
                    }
                }
            } else min = Double.MIN_VALUE;

            return min;
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        return false;
    }

    @Override
    public void setDataSource(MediaMetadataRetriever retriever, Object parcelFileDescriptor) {
        // Kind 7 reads the object as an AssetFileDescriptor and passes its start offset and
        // length, so only that region of the file is read; other kinds read the whole
        // ParcelFileDescriptor file. The wrong type throws ClassCastException.
        if (this.kind != 7) {
            retriever.setDataSource(((ParcelFileDescriptor) parcelFileDescriptor).getFileDescriptor());
        } else {
            AssetFileDescriptor afd = (AssetFileDescriptor) parcelFileDescriptor;
            retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
    }

    @Override
    public void recycle(Slot slot) { slot.reset(); }

    public Signature[] getSignatures(PackageManager packageManager, String pkgName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures;
    }

    public boolean isSupported(CharSequence input) {
        return false;
    }

    /**
     * Any exception in the try block is wrapped in an IOException and rethrown through sneakyThrow
     * without a throws clause. Before it reaches the caller the finally block closes the handle's
     * stream and sets it to null, so a repeated call skips the close; close failures are
     * swallowed.
     */
    public void loadAndClose(ResponseData handle) {
        try {
            Type t = ((ParameterizedType) MathFunction.class.getGenericSuperclass())
                    .getActualTypeArguments()[0];
            Class  c  = (Class)t;
            if (c.newInstance() != null) {
                throw new ClassCastException();
            }
        } catch (Exception e) {
            IOException ioe = new IOException(e.getMessage(), e);
            e.printStackTrace();
            throw sneakyThrow(ioe);
        } finally {
            try {
                if (handle.stream != null) {
                    handle.stream.close();
                    handle.stream = null;
                }
            } catch (Exception ignore) {}
        }
    }
    /**
     * The radius argument is stored in the drawable's padding field, which the shadow calculation
     * below reads back.
     */
    public void applyCardPadding(n_2 cardView, float radius) {
        Drawable drawable = (Drawable) cardView.b;
        boolean compatPadding = ((CardView) cardView.c).getUseCompatPadding();

        boolean preventCornerOverlap = ((CardView) cardView.c).getPreventCornerOverlap();
        RoundRectDrawable backgroud = (RoundRectDrawable) drawable;

        // Updates the drawable only when one of its settings changed
        if (radius != backgroud.padding || backgroud.insetForPadding != compatPadding || backgroud.insetForRadius != preventCornerOverlap) {
            backgroud.padding = radius;
            backgroud.insetForPadding = compatPadding;
            backgroud.insetForRadius = preventCornerOverlap;
            backgroud.updateBounds((Rect) null);
            backgroud.invalidateSelf();
        }

        // Without compat padding no shadow padding is applied
        if (!((CardView) cardView.c).getUseCompatPadding()) {
            cardView.L(0, 0, 0, 0);
            return;
        }

        // Shadow padding from the drawable's padding and corner radius
        RoundRectDrawable current = (RoundRectDrawable) ((Drawable) cardView.b);
        float padding = current.padding;
        float r = current.radius;
        // Fractional sizes are rounded up, e.g. 3.2 becomes 4, and each value is passed twice.
        int i = (int) Math.ceil(ShadowPadding.calculateHorizontal(padding, r, ((CardView) cardView.c).getPreventCornerOverlap()));
        int i2 = (int) Math.ceil(ShadowPadding.calculateVertical(padding, r, ((CardView) cardView.c).getPreventCornerOverlap()));

        cardView.L(i, i2, i, i2);
    }

    @Override
    public boolean isValidArgument(int argument) {
        // Kind 25 needs at least one argument and kinds 23, 24, 26, 27 and 28 exactly one; the
        // default minimum accepts any non-negative count, including zero.
        switch (kind) {
            case 23:
                return argument == 1;
            case 24:
                return argument == 1;
            case 25:
                return argument > 0;
            case 26:
                return argument == 1;
            case 27:
                return argument == 1;
            case 28:
                return argument == 1;
            default:
                return argument >= 0;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 23:
                return "acos(x)";
            case 24:
                return "asinh(x)";
            case 25:
                return "avg(x1, x2, ..., xn)";
            case 26:
                return "cosh(x)";
            case 27:
                return "fact(n)";
            case 28:
                return "ln(x)";
            case 29:
                return "min(x1, x2, ..., xn)";
            default:
                return super.toString();
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original IOException is thrown unchanged; the return type only lets callers write throw.
        throw (T) thrown;
    }
}

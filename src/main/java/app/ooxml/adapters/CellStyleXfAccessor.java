/*
 * Resolves an Integer index against the wrapped xf list: mode 0 returns the element at that index,
 * and every other mode inserts a new one there and returns it.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellStyleXfsImpl;

public final class 
CellStyleXfAccessor implements Function
{
    public final int mode;
    public final CTCellStyleXfsImpl target;

    public
    CellStyleXfAccessor(CTCellStyleXfsImpl target, int mode)
    { this.mode = mode; this.target = target; }

    @Override
    public final Object
    apply(Object o)
    {
        int mode = this.mode;
        // A null argument fails on unboxing with NullPointerException.
        int value = ((Integer)(o));

        switch (mode)
        {
            case 0:  { return target.getXfArray(value); }
            default: { return target.insertNewXf(value); }
        }
    }
}

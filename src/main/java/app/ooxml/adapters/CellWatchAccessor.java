/*
 * Resolves an Integer index against the wrapped cell-watch list: mode 0 reads the element at that
 * index, and any other mode, negatives included, inserts a new one there.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellWatchesImpl;

public final class 
CellWatchAccessor implements Function
{
    public final int mode;
    public final CTCellWatchesImpl target;

    public
    CellWatchAccessor(CTCellWatchesImpl target, int mode)
    { this.mode = mode; this.target = target; }

    @Override
    public final Object
    apply(Object o)
    {
        int mode = this.mode;
        // The argument must be an Integer; anything else fails the cast.
        int value = ((Integer)(o));

        switch (mode)
        {
            case 0:  { return target.getCellWatchArray(value); }
            default: { return target.insertNewCellWatch(value); }
        }
    }
}

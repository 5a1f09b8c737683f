/*
 * Maps an Integer index onto the xf list of a CTCellXfsImpl: mode 0 gets the xf at that index, and
 * any other mode inserts a new xf there and returns it.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellXfsImpl;

public final class 
CellXfAccessor implements Function
{
    public final int mode;
    public final CTCellXfsImpl target;

    public
    CellXfAccessor(CTCellXfsImpl target, int mode)
    { this.mode = mode; this.target = target; }

    @Override
    public final Object
    apply(Object o)
    {
        int mode = this.mode;
        int value = ((Integer)(o));

        switch (mode)
        {
            case 0:  { return target.getXfArray(value); }
            default: { return target.insertNewXf(value); }
        }
    }
}

/*
 * Given an Integer index, mode 0 returns the brk element at that position of the wrapped
 * page-break bean, and any other mode inserts and returns a new brk there.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageBreakImpl;

public final class 
PageBreakAccessor implements Function
{
    public final int mode;
    public final CTPageBreakImpl target;

    public
    PageBreakAccessor(CTPageBreakImpl target, int mode)
    { this.mode = mode; this.target = target; }

    @Override
    public final Object
    apply(Object o)
    {
        int mode = this.mode;
        int value = ((Integer)(o));

        switch (mode)
        {
            case 0:  { return target.getBrkArray(value); }
            default: { return target.insertNewBrk(value); }
        }
    }
}

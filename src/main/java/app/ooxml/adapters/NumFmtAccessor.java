/*
 * Given an Integer index, returns the numFmt element at it when mode is 0; for any other mode,
 * inserts a new numFmt at that index and returns the new element.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTNumFmtsImpl;

public final class 
NumFmtAccessor implements Function
{
    public final int mode;
    public final CTNumFmtsImpl target;

    public
    NumFmtAccessor(CTNumFmtsImpl target, int mode)
    { this.mode = mode; this.target = target; }

    @Override
    public final Object
    apply(Object o)
    {
        int mode = this.mode;
        int value = ((Integer)(o));

        switch (mode)
        {
            case 0:  { return target.getNumFmtArray(value); }
            default: { return target.insertNewNumFmt(value); }
        }
    }
}

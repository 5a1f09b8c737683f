/*
 * Maps an Integer index onto the wrapped merge-cell list, reading the element there in mode 0 and
 * otherwise inserting and returning a new element at that position, which pushes later elements
 * back by one.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMergeCellsImpl;

public final class 
MergeCellAccessor implements Function
{
    public final int mode;
    public final CTMergeCellsImpl target;

    public
    MergeCellAccessor(CTMergeCellsImpl target, int mode)
    { this.mode = mode; this.target = target; }

    @Override
    public final Object
    apply(Object o)
    {
        int mode = this.mode;
        int value = ((Integer)(o));

        switch (mode)
        {
            case 0:  { return target.getMergeCellArray(value); }
            default: { return target.insertNewMergeCell(value); }
        }
    }
}

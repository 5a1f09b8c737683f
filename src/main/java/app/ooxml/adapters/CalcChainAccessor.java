/*
 * Turns an Integer index into a C element of the wrapped chain: mode 0 fetches the existing one,
 * and any other mode inserts a fresh one there.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCalcChainImpl;

public final class 
CalcChainAccessor implements Function
{
    public final int mode;
    public final CTCalcChainImpl target;

    public
    CalcChainAccessor(CTCalcChainImpl target, int mode)
    { this.mode = mode; this.target = target; }

    @Override
    public final Object
    apply(Object o)
    {
        int mode = this.mode;
        int value = ((Integer)(o));

        switch (mode)
        {
            case 0:  { return target.getCArray(value); }
            // Inserting at index n moves the former element n and everything after it up by one.
            default: { return target.insertNewC(value); }
        }
    }
}

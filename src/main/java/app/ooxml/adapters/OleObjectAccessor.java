/*
 * Resolves an Integer index against the wrapped OLE-object list: mode 0 returns the existing
 * element at that index, and any other mode inserts a new element there, shifting later ones up
 * one.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTOleObjectsImpl;

public final class 
OleObjectAccessor implements Function
{
    public final int mode;
    public final CTOleObjectsImpl target;

    public
    OleObjectAccessor(CTOleObjectsImpl target, int mode)
    { this.mode = mode; this.target = target; }

    @Override
    public final Object
    apply(Object o)
    {
        int mode = this.mode;
        int value = ((Integer)(o));

        switch (mode)
        {
            case 0:  { return target.getOleObjectArray(value); }
            default: { return target.insertNewOleObject(value); }
        }
    }
}

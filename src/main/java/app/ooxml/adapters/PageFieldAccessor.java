/*
 * Resolves an Integer index against the wrapped page-field list: mode 0 reads the element at that
 * index, and any other mode inserts a new page field there and returns it.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageFieldsImpl;

public final class 
PageFieldAccessor implements Function
{
    public final int mode;
    public final CTPageFieldsImpl target;

    public
    PageFieldAccessor(CTPageFieldsImpl target, int mode)
    { this.mode = mode; this.target = target; }

    @Override
    public final Object
    apply(Object o)
    {
        int mode = this.mode;
        int value = ((Integer)(o));

        switch (mode)
        {
            case 0:  { return target.getPageFieldArray(value); }
            default: { return target.insertNewPageField(value); }
        }
    }
}

/*
 * Reports a live count from the wrapped worksheet bean on each call: mode 0 gives the number of
 * cols groups, and any other mode gives the number of conditional-formatting blocks, boxed as an
 * Integer.
 */
package app.ooxml.adapters;

import java.util.function.Supplier;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;

public final class 
WorksheetSizeSupplier implements Supplier
{
    public final int mode;
    public final CTWorksheetImpl target;

    public
    WorksheetSizeSupplier(CTWorksheetImpl target, int mode)
    { this.mode = mode; this.target = target; }

    @Override
    public final Object
    get()
    {
        int mode = this.mode;

        switch (mode)
        {
            case 0:  { return target.sizeOfColsArray(); }
            default: { return target.sizeOfConditionalFormattingArray(); }
        }
    }
}

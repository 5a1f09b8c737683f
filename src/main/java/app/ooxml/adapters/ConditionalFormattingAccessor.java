/*
 * Adapts a conditional formatting bean into a Function from a boxed index to one of its rules. The
 * id set at construction fixes, for the object's whole life, whether apply reads a rule or inserts
 * one.
 */
package app.ooxml.adapters;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTConditionalFormattingImpl;

public final class ConditionalFormattingAccessor
        implements Function<Object, Object> {

    public final int id;
    public final CTConditionalFormattingImpl objectPtr;

    public ConditionalFormattingAccessor(CTConditionalFormattingImpl objectPtr, int id) {
        this.id = id;
        this.objectPtr = objectPtr;
    }

    // id 0 reads the element at the index, anything else inserts a new one there
    @Override
    public final Object apply(Object idx) {
        // A non-Integer argument throws ClassCastException here; a null one passes the cast and
        // fails with NullPointerException when unboxed for the call.
        final var index = (Integer) idx;

        return switch (id) {
            case 0 ->
                objectPtr.getCfRuleArray(index);
            default ->
                objectPtr.insertNewCfRule(index);
        };
    }
}

/*
 * Holds two fixed arrays of integer ids that other code reads as shared constants.
 */
package app.attrs;

public abstract class AttrIds {

    public static final int[] styleableIds = {16842931, 2130969208, 2130969209, 2130969210, 2130969259,
            2130969269, 2130969270};

    public static final int[] compactIds = {2130969196, 2130969657};
}

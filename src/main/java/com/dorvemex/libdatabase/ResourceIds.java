/*
 * Holds no members and cannot be instantiated from outside.
 */
package com.dorvemex.libdatabase;

public final class ResourceIds {
    private ResourceIds() {}
}

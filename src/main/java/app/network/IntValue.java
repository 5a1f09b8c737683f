/*
 * Mutable int box; callers read and write the public value field directly.
 */
package app.network;

public final class IntValue
{
    public int value;

    public IntValue(int intVal) {
        super();
        value = intVal;
    }

    public IntValue()
    {}
}

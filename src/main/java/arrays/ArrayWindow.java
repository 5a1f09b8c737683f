package arrays;

/**
 * The part of a byte array a heap ByteBuffer sees: its backing array, the offset into it and the
 * limit (BufferCopy reuses the array only when the window covers all of it).
 */
public final class ArrayWindow {
    public Object array;
    public int offset;
    public int limit;

    public ArrayWindow(int kind) {
    }
}

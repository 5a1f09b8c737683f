/*
 * Turns a GifDrawable resource into a BytesResource holding its buffer's bytes, or returns the
 * input unchanged when kind is 0. A writable, array-backed buffer whose window covers the whole
 * array from offset 0 is wrapped without copying. Any other buffer is copied from position 0 up to
 * its limit.
 */
package app.transform;

import arrays.ArrayWindow;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class BufferCopy implements Transform {
    /**
     * kind 0 makes transform return its input unchanged.
     */
    public static final BufferCopy IDENTITY = new BufferCopy(0);
    public final int kind;

    public BufferCopy(int i) {
        this.kind = i;
    }

    @Override
    public final Resource transform(Resource input, Options context) {
        switch (kind) {
            case 0:
                return input;
            default:
                break;
        }
        ByteBuffer inputBuffer = ((GifDrawable) input.get()).getBuffer().asReadOnlyBuffer();
        ArrayWindow window = null;
        byte[] bytes;
        if ((!inputBuffer.isReadOnly()) && (inputBuffer.hasArray())) {
            byte[] array = inputBuffer.array();
            int i = inputBuffer.arrayOffset();
            int limit = inputBuffer.limit();
            ArrayWindow arrayWindow = new ArrayWindow(0);
            arrayWindow.array = array;
            arrayWindow.offset = i;
            arrayWindow.limit = limit;
            window = arrayWindow;
        }
        if (window != null) {
            int offset = window.offset;
            if (offset == 0) {
                int length = ((byte[]) window.array).length;
                int windowLimit = window.limit;
                // The backing array is reused only when the window starts at 0 and its limit
                // equals the array length, so no bytes outside the buffer are exposed.
                if (windowLimit == length) {
                    bytes = inputBuffer.array();
                    return new BytesResource(bytes);
                }
            }
        }
        ByteBuffer duplicate = inputBuffer.asReadOnlyBuffer();
        byte[] copy = new byte[duplicate.limit()];
        // Rewinding to 0 makes the copy start at the beginning no matter where the buffer's
        // position was, and its length equals the limit.
        duplicate.position(0);
        duplicate.get(copy);
        bytes = copy;
        return new BytesResource(bytes);
    }
}

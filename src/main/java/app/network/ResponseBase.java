/*
 * Common base giving each instance its own header map, a stream and a length.
 */
package app.network;

import java.io.InputStream;

import request.HeaderMap;

public abstract class ResponseBase {
    public HeaderMap cache;

    public InputStream stream;

    public long length;

    public ResponseBase()
    {
        cache = new HeaderMap(0);
    }
}

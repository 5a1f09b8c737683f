/*
 * Response holder adding an index and a body source to the base fields.
 */
package app.network;

import http.ResponseBody;

public final class ResponseData extends ResponseBase {
    public int index;
    public ResponseBody source;

    public ResponseData()
    {
        super();
    }
}

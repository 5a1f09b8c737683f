/*
 * Mutable holder for an HTTP client, endpoint, context, binding, retry count and window; endpoint
 * is volatile so writes are visible across threads, and all instances share one static five-thread
 * pool.
 */
package app.network;

import databinding.WheelOneDialogBinding;

import android.content.Context;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import buffer.ArrayWindow;
import common.PoolThreadFactory;
import http.HttpClient;

public final class NetworkConfig {
    public HttpClient httpClient;
    public volatile URI endpoint;
    public Context context;
    public final static ExecutorService executor = Executors.newFixedThreadPool(5, new PoolThreadFactory(2));
    public WheelOneDialogBinding binding;
    public int retryCount;
    public ArrayWindow window;

}

package app.network;

import common.PoolThreadFactory;

import java.util.concurrent.Executors;

/**
 * Loading this class creates a five-thread pool that nothing can reach afterwards.
 */
public final class ExecutorHolder
{
    // Creates a pool when the class is loaded; no reference to it is kept
    static
    {
        Executors.newFixedThreadPool(5, new PoolThreadFactory(1));
    }
}

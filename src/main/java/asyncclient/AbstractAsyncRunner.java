/*
 * Base for an asynchronous client that owns an I/O reactor and a single-thread executor and shuts
 * them down together. Both close and shutdown run the same sequence: stop the reactor, interrupt
 * the executor, close each queued resource, then cancel pending scheduled tasks. The instance must
 * also be an InternalAsyncClient, because shutdown casts to that type to reach its closeables
 * queue and scheduler.
 */
package asyncclient;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import concurrency.CancellableTask;
import concurrency.NamedThreadFactory;
import app.shutdown.CloseMode;
import app.shutdown.ModeCloseable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import reactor.IoReactor;

public abstract class AbstractAsyncRunner extends CloseableAsyncClient
{
    public static final Logger LOG = LoggerFactory.getLogger(AbstractAsyncRunner.class);

    public final IoReactor dispatcher;
    public final ExecutorService executor;
    public final AtomicReference<WorkerState> state;

    public AbstractAsyncRunner(final IoReactor dispatcher, final NamedThreadFactory threadFactory) {
        this.dispatcher = dispatcher;
        // One worker thread, named by the given factory.
        this.executor = Executors.newSingleThreadExecutor(threadFactory);
        this.state = new AtomicReference<>(WorkerState.READY);
    }

    @Override
    public final void close()
    {
        // Closing is a graceful shutdown.
        shutdown(CloseMode.GRACEFUL);
    }

    @Override
    public final void shutdown(final CloseMode closeMode)
    {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Shutdown {}", closeMode);
        }
        // The reactor is asked to shut down before it is stopped with the requested mode.
        dispatcher.initiateShutdown();
        dispatcher.stop(closeMode);
        executor.shutdownNow();

        final InternalAsyncClient runner = (InternalAsyncClient) this;
        final ConcurrentLinkedQueue<Closeable> queue = runner.closeables;
        if (queue != null)
        {
            Closeable closeable;
            // Polling removes each entry, so a resource is closed at most once even if shutdown
            // runs again.
            while ((closeable = queue.poll()) != null)
                try
                {
                    if (closeable instanceof ModeCloseable)
                        ((ModeCloseable) closeable).closeWith(closeMode);
                    else closeable.close();
                }
                catch (final IOException e)
                {
                    // An IOException from one resource is logged and the loop goes on with the
                    // rest.
                    InternalAsyncClient.LOG.error(e.getMessage(), e);
                }
        }

        // shutdownNow returns the tasks that never started; those that are CancellableTask are
        // cancelled, others are dropped.
        final List<Runnable> runnables = runner.scheduler.shutdownNow();
        for (final Runnable runnable : runnables)
            if (runnable instanceof CancellableTask)
                ((CancellableTask) runnable).cancel();
    }
}

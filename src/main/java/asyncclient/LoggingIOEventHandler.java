/*
 * Decorates an I/O event handler so that incoming bytes can be written to a wire log. Every event,
 * input included, is then passed to the wrapped handler unchanged, within the same call.
 */
package asyncclient;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.hc.core5.reactor.IOEventHandler;
import org.apache.hc.core5.reactor.IOSession;
import org.apache.hc.core5.util.Timeout;

import org.apache.hc.client5.http.impl.Wire;

/**
 * {@link IoEventHandler} implementation that logs incoming data and passes every event on to the wrapped handler.
 *
 */
public final class LoggingIOEventHandler implements IOEventHandler
{
    /**
     * Receives a copy of inbound data only when it reports itself enabled.
     */
    public final Wire wireLogger;
    public final IOEventHandler handler;

    public LoggingIOEventHandler(final Wire wireLogger, final IOEventHandler handler)
    {
        this.wireLogger = wireLogger;
        this.handler = handler;
    }

    @Override
    public final void disconnected(final IOSession connection)
    {
        this.handler.disconnected(connection);
    }

    @Override
    public final void connected(final IOSession connection) throws IOException
    {
        this.handler.connected(connection);
    }

    @Override
    public final void inputReady(final IOSession connection, final ByteBuffer data) throws IOException
    {
        // A null buffer skips logging but is still forwarded.
        if (data != null)
        {
            final Wire wireLogger = this.wireLogger;
            // Logging a duplicate leaves the original buffer's position and limit untouched, so
            // the wrapped handler still reads every byte.
            if (wireLogger.isEnabled())
                wireLogger.input(data.duplicate());
        }
        this.handler.inputReady(connection, data);
    }

    @Override
    public final void timeout(final IOSession connection, final Timeout commandMessage) throws IOException
    {
        this.handler.timeout(connection, commandMessage);
    }

    @Override
    public final void outputReady(final IOSession connection) throws IOException
    {
        this.handler.outputReady(connection);
    }

    @Override
    public final void exception(final IOSession connection, final Exception cause)
    {
        this.handler.exception(connection, cause);
    }

}

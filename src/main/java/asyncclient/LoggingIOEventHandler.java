package asyncclient;

import java.io.IOException;
import java.nio.ByteBuffer;

import reactor.IoEventHandler;
import reactor.IoSession;
import time.Timeout;

/**
 * {@link IoEventHandler} implementation that logs incoming data and passes every event on to the wrapped handler.
 *
 */
public final class LoggingIOEventHandler implements IoEventHandler
{
    public final WireLogger wireLogger;
    public final IoEventHandler handler;

    public LoggingIOEventHandler(final WireLogger wireLogger, final IoEventHandler handler)
    {
        this.wireLogger = wireLogger;
        this.handler = handler;
    }

    /**
     * Only inbound data is logged; every other event is forwarded unchanged.
     */
    @Override
    public final void disconnected(final IoSession connection)
    {
        this.handler.disconnected(connection);
    }

    @Override
    public final void connected(final IoSession connection) throws IOException
    {
        this.handler.connected(connection);
    }

    @Override
    public final void inputReady(final IoSession connection, final ByteBuffer data) throws IOException
    {
        // Null data is passed through unlogged. The debug check avoids formatting bytes nobody
        // will see.
        if (data != null)
        {
            final WireLogger wireLogger = this.wireLogger;
            // The duplicate gives the logger its own position and limit, so logging consumes none
            // of the bytes the wrapped handler reads next. The content itself is shared.
            if (wireLogger.log.isDebugEnabled())
                wireLogger.logData(data.duplicate(), "<< ");
        }
        // The wrapped handler always receives the original buffer, null included.
        this.handler.inputReady(connection, data);
    }

    @Override
    public final void timeout(final IoSession connection, final Timeout commandMessage) throws IOException
    {
        this.handler.timeout(connection, commandMessage);
    }

    @Override
    public final void outputReady(final IoSession connection) throws IOException
    {
        this.handler.outputReady(connection);
    }

    @Override
    public final void exception(final IoSession connection, final Exception cause)
    {
        this.handler.exception(connection, cause);
    }

}

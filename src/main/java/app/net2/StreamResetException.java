/*
 * IOException carrying the integer code of the given H2Error, read once in the constructor,
 * alongside the supplied message.
 */
package app.net2;

import java.io.IOException;

import org.apache.hc.core5.http2.H2Error;

public final class StreamResetException extends IOException {
    private static final long serialVersionUID = -2014204317155428658L;
    public final int errorCode;

    public StreamResetException(H2Error frame, String modalText) {
        super(modalText);

        errorCode = frame.getCode();
    }
}

/*
 * Stream-reset exception that also carries an integer error code, given directly or read from an
 * H2Error through getCode(); the message goes to the superclass.
 */
package app.net2;

import org.apache.hc.core5.http.HttpStreamResetException;
import org.apache.hc.core5.http2.H2Error;

public final class FailureException extends HttpStreamResetException {
    private static final long serialVersionUID = 4280996898701236013L;
    public final int errorCode;

    public FailureException(int errorCode, String message) {
        super(message);

        this.errorCode = errorCode;
    }

    public FailureException(H2Error frame, String message) {
        super(message);

        this.errorCode = frame.getCode();
    }
}

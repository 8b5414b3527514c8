package app.net2;

import java.io.IOException;

public final class StreamResetException extends IOException {
    private static final long serialVersionUID = -2014204317155428658L;
    public final int errorCode;

    public StreamResetException(Frame frame, String modalText) {
        super(modalText);

        errorCode = frame.errorCode;
    }
}

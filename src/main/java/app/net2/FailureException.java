package app.net2;

import g4.l_2;

public final class FailureException extends l_2 {
    private static final long serialVersionUID = 4280996898701236013L;
    public final int errorCode;

    public FailureException(int errorCode, String message) {
        super(message);

        this.errorCode = errorCode;
    }

    public FailureException(Frame frame, String message) {
        super(message);

        this.errorCode = frame.errorCode;
    }
}

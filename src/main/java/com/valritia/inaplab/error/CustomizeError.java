/*
 * Defines an error code enum, an error record holding a code plus error and message strings, and a
 * Throwable subclass that carries such a record. Ready-made MyException constants exist for every
 * code except Success. Each is built with the one-argument constructor, so its error and message
 * stay empty strings. Callers throw these constants and read the code back through
 * exception.error.getCode().
 */
package com.valritia.inaplab.error;

public class CustomizeError {

    /**
     * Each constant is one shared instance created when the class loads. Throwing it reuses that
     * object, so its recorded stack trace points at class loading rather than at the throw site.
     */
    public static final MyException Empty = new MyException(new CustomizeError(ErrorCode.Empty));
    public static final MyException NotFound = new MyException(new CustomizeError(ErrorCode.NotFound));
    public static final MyException NullPointer = new MyException(new CustomizeError(ErrorCode.NullPointer));
    public static final MyException IllegalArgument = new MyException(new CustomizeError(ErrorCode.IllegalArgument));
    public static final MyException BluetoothNotPowered = new MyException(new CustomizeError(ErrorCode.BluetoothNotPowered));
    public static final MyException DeviceAccess = new MyException(new CustomizeError(ErrorCode.DeviceAccess));
    public static final MyException Timeout = new MyException(new CustomizeError(ErrorCode.Timeout));

    public static final MyException ErrorDbInsert = new MyException(new CustomizeError(ErrorCode.ErrorDbInsert));
    public static final MyException ErrorDbUpdate = new MyException(new CustomizeError(ErrorCode.ErrorDbUpdate));
    public static final MyException ErrorDbDelete = new MyException(new CustomizeError(ErrorCode.ErrorDbDelete));

    public static final MyException ErrorFileOpen = new MyException(new CustomizeError(ErrorCode.ErrorFileOpen));
    public static final MyException ErrorFileWrite = new MyException(new CustomizeError(ErrorCode.ErrorFileWrite));
    public static final MyException ErrorFileRead = new MyException(new CustomizeError(ErrorCode.ErrorFileRead));
    public static final MyException ErrorFileZip = new MyException(new CustomizeError(ErrorCode.ErrorFileZip));

    public static final MyException WrongCheckSum = new MyException(new CustomizeError(ErrorCode.WrongCheckSum));
    public static final MyException WrongResponse = new MyException(new CustomizeError(ErrorCode.WrongResponse));

    public static final MyException ErrorNoSerialNo = new MyException(new CustomizeError(ErrorCode.ErrorNoSerialNo));
    public static final MyException ErrorAccountNotExist = new MyException(new CustomizeError(ErrorCode.ErrorAccountNotExist));
    public static final MyException ErrorAccountHasExist = new MyException(new CustomizeError(ErrorCode.ErrorAccountHasExist));
    public static final MyException ErrorPasswordNotMatch = new MyException(new CustomizeError(ErrorCode.ErrorPasswordNotMatch));

    public static final MyException ErrorCredential = new MyException(new CustomizeError(ErrorCode.ErrorCredential));
    public static final MyException ErrorIllegalSerialNo = new MyException(new CustomizeError(ErrorCode.ErrorIllegalSerialNo));


    /**
     * Success is the only value with no matching MyException constant above.
     */
    public enum ErrorCode {
        Success,
        Empty,
        NotFound,
        NullPointer,
        IllegalArgument,
        BluetoothNotPowered,
        DeviceAccess,
        Timeout,
        ErrorDbInsert,
        ErrorDbUpdate,
        ErrorDbDelete,
        ErrorFileOpen,
        ErrorFileWrite,
        ErrorFileRead,
        ErrorFileZip,
        WrongCheckSum,
        WrongResponse,
        ErrorNoSerialNo,
        ErrorAccountNotExist,
        ErrorAccountHasExist,
        ErrorPasswordNotMatch,
        ErrorCredential, ErrorIllegalSerialNo
    }

    /**
     * Both constructors assign it, so it is null only when a caller passes null.
     */
    private ErrorCode code = null;

    public ErrorCode getCode() { return code; }

    /**
     * Defaults to an empty string and is replaced only through the three-argument constructor; the
     * same holds for message.
     */
    private String error = "";

    public String getError() { return error; }

    private String message = "";

    public String getMessage() { return message; }

    public CustomizeError(ErrorCode code) {
        this.code = code;
    }

    public CustomizeError(ErrorCode code, String error, String message) {
        this.code = code;
        this.error = error;
        this.message = message;
    }

    /**
     * Extends Throwable directly rather than Exception, so a catch (Exception e) block does not
     * catch it. Callers must catch MyException or Throwable, and as a checked throwable it must be
     * declared in throws clauses.
     */
    public static class MyException extends Throwable {
        /**
         * Public and non-final, so the wrapped record can be read or replaced directly.
         */
        public CustomizeError error;
        public MyException(CustomizeError error){
            this.error = error;
        };
    }
}

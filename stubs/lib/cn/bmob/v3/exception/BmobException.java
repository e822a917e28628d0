/* Stand-in for the Bmob SDK's error type (cn.bmob.v3): a code and a message. */
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

// Stand-in for SnappyDB's com.snappydb.SnappydbException (not loadable here): the checked error of
// the store's calls.
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }

    public SnappydbException(String message) {
        super(message);
    }
}

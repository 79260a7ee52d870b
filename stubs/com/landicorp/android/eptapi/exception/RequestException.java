// Stand-in for the terminal's device SDK (see README): a request the device service refused.
package com.landicorp.android.eptapi.exception;

public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}

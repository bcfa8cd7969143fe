/*
 * Common checked base for fetch errors, letting callers catch every fetch subtype as a
 * FirebaseException.
 */
package net.eldatra;

import com.google.firebase.FirebaseException;

public class FetchException extends FirebaseException {
    public FetchException(String message) {
        super(message);
    }

    public FetchException(String message, Throwable cause) {
        super(message, cause);
    }
}

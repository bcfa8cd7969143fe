package C3;

import com.google.firebase.FirebaseException;

/** Minified name of Firebase's base exception, as net/eldatra's fetch errors extend it. */
public class i_2 extends FirebaseException {
    public i_2(String message) {
        super(message);
    }

    public i_2(String message, Throwable cause) {
        super(message, cause);
    }
}

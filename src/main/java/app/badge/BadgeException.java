package app.badge;

public class BadgeException extends Exception {

    public BadgeException(String str) {
        super(str);
    }

    /**
     * Keeps the underlying exception as the cause, so its stack trace is preserved.
     */
    public BadgeException(String str, Exception exc) {
        super(str, exc);
    }
}

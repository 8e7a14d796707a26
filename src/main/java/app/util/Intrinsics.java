/*
 * Throws null-check failures whose stack traces start at the caller rather than inside these
 * helpers. Each throwing method builds its exception, passes it through sanitizeStackTrace, and
 * then throws it.
 */
package app.util;

import app.version.NullPointerError;

import java.util.Arrays;

// Null-check helpers that strip their own frames from the stack trace of what they throw.
public class Intrinsics {

    public static void throwJavaNpe() {

        NullPointerError exception = new NullPointerError();
        sanitizeStackTrace(exception);
        throw exception;
    }

    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        // Finds the deepest frame of this class and drops it and every frame above it. For
        // example, [Intrinsics.checkNotNull, Caller.run, Main.main] keeps [Caller.run, Main.main].
        // If no frame matches, the index stays -1 and the whole trace is kept.
        int lastIntrinsic = -1;
        String className = Intrinsics.class.getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        for (int i = 0; i < size; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size));
        return throwable;
    }

    public static void throwParameterNotNull(String parameterName) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        IllegalArgumentException exception = new IllegalArgumentException("Parameter specified as non-null is null: method " +
                className + "." + methodName + ", parameter " + parameterName);

        sanitizeStackTrace(exception);

        throw exception;
    }

    /**
     * Null-tolerant equality: two nulls are equal, and a non-null first value defers to its own
     * equals.
     */
    public static boolean areEqual(Object first, Object second) {
        if (first == null) {
            return second == null;
        } else {
            return first.equals(second);
        }
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            IllegalStateException exception = new IllegalStateException(message + " must not be null");
            sanitizeStackTrace(exception);
            throw exception;
        }
    }
}

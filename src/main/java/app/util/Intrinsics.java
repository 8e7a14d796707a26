package app.util;

import app.version.NullPointerError;

import java.util.Arrays;

// Null-check helpers that strip their own frames from the stack trace of what they throw.
public class Intrinsics {

    public static void throwJavaNpe() {

        NullPointerError used = new NullPointerError();
        sanitizeStackTrace(used);
        throw used;
    }

    /**
     * Drops every frame up to and including the last Intrinsics frame; with none found, the trace
     * is kept whole.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T used) {
        int lastIntrinsic = -1;
        String className = Intrinsics.class.getName();
        StackTraceElement[] stackTrace = used.getStackTrace();
        int size = stackTrace.length;
        for (int i = 0; i < size; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        used.setStackTrace(Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size));
        return used;
    }

    public static void throwParameterNotNull(String parameterName) {
        // The caller is taken from a fixed stack depth, so this must be called directly by the
        // method doing the check.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        IllegalArgumentException used = new IllegalArgumentException("Parameter specified as non-null is null: method " +
                className + "." + methodName + ", parameter " + parameterName);

        sanitizeStackTrace(used);

        throw used;
    }

    /**
     * Two nulls are equal; otherwise the first argument's equals decides.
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
            // Example: message "view" gives "view must not be null".
            IllegalStateException used = new IllegalStateException(message + " must not be null");
            sanitizeStackTrace(used);
            throw used;
        }
    }
}

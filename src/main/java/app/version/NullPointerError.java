/*
 * A NullPointerException subclass, so any handler for NullPointerException also catches it.
 */
package app.version;

// Thrown by Intrinsics.throwJavaNpe; unchecked, as a NullPointerException.
public class NullPointerError extends NullPointerException {

    public NullPointerError() {
        super();
    }
}

/*
 * Checks the null and equality helpers of Intrinsics and, above all, that every exception they
 * throw has its stack trace trimmed so the first frame belongs to the caller and no frame belongs
 * to Intrinsics. Each test that expects a throw ends with assertNoIntrinsicsFrames, which scans
 * every frame by exact class name.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.version.NullPointerError;

public class IntrinsicsTest {

    @Test
    public void throwJavaNpeStartsTheTraceAtTheCaller() {
        // The exception comes from throwJavaNpe, yet its top frame must be dereference, the method
        // that called it.
        NullPointerError error = assertThrows(NullPointerError.class, IntrinsicsTest::dereference);
        assertNoIntrinsicsFrames(error);
        assertEquals("dereference", error.getStackTrace()[0].getMethodName());
    }

    @Test
    public void sanitizeDropsFramesUpToTheLastIntrinsicsFrame() {
        StackTraceElement own = new StackTraceElement(Intrinsics.class.getName(), "checkNotNull", "Intrinsics.java", 1);
        StackTraceElement caller = new StackTraceElement("a.Caller", "run", "Caller.java", 2);
        StackTraceElement outer = new StackTraceElement("a.Outer", "main", "Outer.java", 3);
        StackTraceElement deep = new StackTraceElement("a.Deep", "go", "Deep.java", 4);

        Throwable mixed = new Throwable();
        // The trace is cut after the last Intrinsics frame, so deep, which sits above it, is
        // dropped too and only caller and outer remain.
        mixed.setStackTrace(new StackTraceElement[]{deep, own, own, caller, outer});
        assertArrayEquals(new StackTraceElement[]{caller, outer}, Intrinsics.sanitizeStackTrace(mixed).getStackTrace());

        Throwable foreign = new Throwable();
        // With no Intrinsics frame at all, the trace is left as it was.
        foreign.setStackTrace(new StackTraceElement[]{caller, outer});
        assertArrayEquals(new StackTraceElement[]{caller, outer}, Intrinsics.sanitizeStackTrace(foreign).getStackTrace());
    }

    @Test
    public void throwParameterNotNullNamesTheParameter() {
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> Intrinsics.throwParameterNotNull("view"));
        // Only the start and the end of the message are fixed; the method name between them is not
        // checked.
        assertTrue(error.getMessage(), error.getMessage().startsWith("Parameter specified as non-null is null: method "));
        assertTrue(error.getMessage(), error.getMessage().endsWith(", parameter view"));
        assertNoIntrinsicsFrames(error);
    }

    @Test
    public void areEqualTreatsTwoNullsAsEqual() {
        assertTrue(Intrinsics.areEqual(null, null));
        assertFalse(Intrinsics.areEqual(null, "a"));
        assertFalse(Intrinsics.areEqual("a", null));
        // A distinct String object with the same text counts as equal, so the comparison is by
        // value, not identity.
        assertTrue(Intrinsics.areEqual("a", new String("a")));
        assertFalse(Intrinsics.areEqual("a", "b"));
    }

    @Test
    public void checkNotNullThrowsOnlyForNull() {
        // A non-null value returns quietly, so there is nothing to assert.
        Intrinsics.checkNotNull("value", "view");
        IllegalStateException error = assertThrows(IllegalStateException.class,
                () -> Intrinsics.checkNotNull(null, "view"));
        assertEquals("view must not be null", error.getMessage());
        assertNoIntrinsicsFrames(error);
    }

    private static void dereference() {
        Intrinsics.throwJavaNpe();
    }

    private static void assertNoIntrinsicsFrames(Throwable error) {
        for (StackTraceElement frame : error.getStackTrace()) {
            assertFalse(frame.toString(), frame.getClassName().equals(Intrinsics.class.getName()));
        }
    }
}

/*
 * Checks that Version packs major, minor and patch into one int, rejects components outside 0 to
 * 255, and orders and compares versions by value. It also checks that a null compareTo argument is
 * reported through the parameter-not-null check, with a trace that starts in compareTo.
 */
package app.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

    @Test
    public void packsEachComponentIntoItsOwnByte() {
        // Major sits in bits 16 to 23, minor in bits 8 to 15 and patch in bits 0 to 7: 1·65536 +
        // 3·256 + 72 = 66376.
        assertEquals(66376, new Version(1, 3, 72).packedValue);
        assertEquals(0, new Version(0, 0, 0).packedValue);
        assertEquals(0xFFFFFF, new Version(255, 255, 255).packedValue);
        assertEquals("1.3.72", new Version(1, 3, 72).toString());
    }

    @Test
    public void rejectsComponentsOutsideZeroTo255() {
        int[][] illegal = {{-1, 0, 0}, {256, 0, 0}, {0, -1, 0}, {0, 256, 0}, {0, 0, -1}, {0, 0, 256}};
        for (int[] parts : illegal) {
            IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                    () -> new Version(parts[0], parts[1], parts[2]));
            // The message repeats the rejected parts as given, joined by dots, so {-1, 0, 0} ends
            // in -1.0.0.
            assertEquals("Version components are out of range: " + parts[0] + "." + parts[1] + "." + parts[2],
                    error.getMessage());
        }
    }

    @Test
    public void ordersByMajorThenMinorThenPatch() {
        Version version = new Version(1, 3, 72);
        // Major decides first: 1.3.72 beats 0.255.255 although its minor and patch are smaller.
        assertTrue(version.compareTo(new Version(0, 255, 255)) > 0);
        assertTrue(version.compareTo(new Version(1, 4, 0)) < 0);
        assertTrue(version.compareTo(new Version(1, 3, 73)) < 0);
        assertTrue(version.compareTo(new Version(1, 3, 71)) > 0);
        assertEquals(0, version.compareTo(new Version(1, 3, 72)));
    }

    @Test
    public void equalVersionsAreEqualAndHashAlike() {
        Version version = new Version(1, 3, 72);
        assertEquals(version, new Version(1, 3, 72));
        assertEquals(version.hashCode(), new Version(1, 3, 72).hashCode());
        assertNotEquals(version, new Version(1, 3, 73));
        // The same numbers in another order make a different version.
        assertNotEquals(version, new Version(3, 1, 72));
        assertFalse(version.equals("1.3.72"));
        assertFalse(version.equals(null));
    }

    @Test
    public void comparingWithNullNamesTheParameter() {
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> new Version(1, 0, 0).compareTo(null));
        assertTrue(error.getMessage(), error.getMessage().startsWith("Parameter specified as non-null is null: method "));
        assertTrue(error.getMessage(), error.getMessage().endsWith(", parameter other"));
        // The top frame is Version.compareTo itself, so the helper frames that built the exception
        // were cut away.
        StackTraceElement top = error.getStackTrace()[0];
        assertEquals(Version.class.getName(), top.getClassName());
        assertEquals("compareTo", top.getMethodName());
    }
}

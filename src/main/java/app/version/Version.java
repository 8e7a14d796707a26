/*
 * Immutable three-part version whose components are each limited to 0..255, so they pack into one
 * int with major in bits 16-23, minor in 8-15 and patch in 0-7. Ordering, equality and hashing all
 * use that packed int.
 */
package app.version;

import app.util.Intrinsics;

public final class Version implements Comparable<Version> {

    public final int major;
    public final int minor;
    public final int patch;

    // Hashcode & equals() based on immutable var
    public final int packedValue;

    public static final Version CURRENT = new Version(1, 3, 72);

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // A part outside 0..255 throws, for example 1.256.0, because 256 would spill into the
        // major byte.
        Boolean isLegal = (major >= 0 && 255 >= major)
                && (minor >= 0 && 255 >= minor)
                && (patch >= 0 && 255 >= patch);


        if (isLegal == false) {
            String message = "Version components are out of range: " +
                    String.valueOf(major) + '.' +
                    String.valueOf(minor) + '.' +
                    String.valueOf(patch);
            throw new IllegalArgumentException(message);
        }

        // For example, 1.3.72 packs to 65536 + 768 + 72 = 66376.
        this.packedValue = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Version other) {
        if (other == null) {
            Intrinsics.throwParameterNotNull("other");
            // This line is never reached because the helper always throws; it stops the compiler
            // from seeing a fall-through.
            throw null;

        }

        // The subtraction cannot overflow, because both values lie in 0..16777215; only the sign
        // is meaningful.
        return packedValue - other.packedValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Version other = obj instanceof Version ? (Version) obj : null;

        if (other != null) {
            return packedValue == other.packedValue;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return packedValue;
    }

    @Override
    public String toString() {
        return String.valueOf(major) + '.' + String.valueOf(minor) + '.' + String.valueOf(patch);
    }

}

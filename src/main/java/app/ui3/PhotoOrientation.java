/*
 * Immutable value pairing a rotation in degrees with a mirrored flag, compared and hashed on both
 * fields; DEFAULT is zero rotation and not mirrored.
 */
package app.ui3;

public final class PhotoOrientation {
    public static final PhotoOrientationCompanion Companion = new PhotoOrientationCompanion();
    public static final PhotoOrientation DEFAULT = new PhotoOrientation(0, false);
    public final boolean mirrored;
    public final int rotationDegrees;

    public PhotoOrientation(int rotationDegrees, boolean mirrored) {
        this.rotationDegrees = rotationDegrees;
        this.mirrored = mirrored;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhotoOrientation)) {
            return false;
        }
        PhotoOrientation photoOrientation = (PhotoOrientation) obj;
        return rotationDegrees == photoOrientation.rotationDegrees && mirrored == photoOrientation.mirrored;
    }

    @Override
    public final int hashCode() {
        // Booleans hash to 1231 or 1237, so (90, true) gives 90*31+1231 = 4021 and DEFAULT gives
        // 1237.
        return (rotationDegrees * 31) + (mirrored ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // The builder is filled up to 'mirrored=' here, and Z0.l_2.Q receives the flag and the
        // closing parenthesis.
        return Z0.l_2.Q(new StringBuilder("PhotoOrientation(rotationDegrees=").append(rotationDegrees).append(", mirrored="), mirrored, ")");
    }
}

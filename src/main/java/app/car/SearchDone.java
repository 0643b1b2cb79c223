/*
 * Immutable ConnectionProgress value holding a count found, where two values are equal when their
 * counts match.
 */
package app.car;

public final class SearchDone implements ConnectionProgress {
    public final int found;

    public SearchDone(int found) {
        this.found = found;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SearchDone) {
                return this.found == ((SearchDone)other).found;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The count itself is the hash, so equal counts always hash alike.
        return this.found;
    }

    public final String toString() {
        return "SearchDone(found=" + this.found + ")";
    }
}

/*
 * Value object wrapping an AbortReason as a PerfEvent, with equality and hashing taken from that
 * reason alone.
 */
package app.vehicle;

public final class Aborted implements PerfEvent {
    public final AbortReason reason;

    public Aborted(AbortReason reason) {
        this.reason = reason;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof Aborted)) return false;

        // Two reasons match only when they are the same instance, as the == test shows.
        return this.reason == ((Aborted) obj).reason;
    }

    @Override
    public int hashCode() {

        return this.reason.hashCode();
    }

    public String toString() {
        return "Aborted(reason=" + reason + ')';
    }
}

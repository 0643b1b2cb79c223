/*
 * Immutable alert record of an AlertKind, a temperature and a millisecond timestamp, with value
 * equality over all three.
 */
package app.vehicle;

public final class OverheatEvent {
    public final AlertKind kind;

    public final int tempC;

    public final long atMs;

    public OverheatEvent(AlertKind kind, int tempC, long atMs) {
        this.kind = kind;
        this.tempC = tempC;
        this.atMs = atMs;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof OverheatEvent)) return false;

        OverheatEvent runtime = (OverheatEvent) obj;
        return this.kind == runtime.kind && tempC == runtime.tempC && atMs == runtime.atMs;
    }

    @Override
    public int hashCode() {

        // The hash folds kind, temperature and the folded time with factor 31, and a null kind
        // makes this throw NullPointerException.
        int i = ((kind.hashCode() * 31) + tempC) * 31;
        long j = this.atMs;
        return (int) ((i + (j ^ (j >>> 32))));
    }

    public String toString() {
        return "OverheatEvent(kind=" + kind + ", tempC=" + tempC + ", atMs=" + atMs + ')';
    }
}

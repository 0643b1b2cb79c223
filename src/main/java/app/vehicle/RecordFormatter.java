/*
 * Serialises a PerfRun together with its model name into one semicolon-separated line.
 */
package app.vehicle;

public final class RecordFormatter {

    /** Formats a run as one ';'-separated line. */
    public static String format(RecordFormatter formatter, String model, PerfRun run) {

        String kind = run.type.name();
        Object trap = run.trapKmh;
        // A missing trap speed leaves an empty field, so every line keeps six fields.
        if (trap == null) {
            trap = "";
        }

        return model + ";" + kind + ";" + run.timeMs + ";" + run.uncertaintyMs + ";" + trap + ";" + run.atMs;
    }
}

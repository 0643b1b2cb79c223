package app.vehicle;

public abstract class ResponsePatterns {
    // A line starting with a three-digit hex header followed by 0144.
    public static final U3.h_2 headerPattern = new U3.h_2("^[0-9A-F]{3}0144");
    // Status text printed while the adapter searches for or initialises the bus.
    public static final U3.h_2 searchingPattern = new U3.h_2("SEARCHING\\.\\.\\.|BUSINIT:?\\.*(OK)?");
}

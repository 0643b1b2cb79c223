package app.vehicle;

public abstract class ResponsePatterns {
    // A line starting with a three-digit hex header followed by 0144.
    public static final kotlin.text.Regex headerPattern = new kotlin.text.Regex("^[0-9A-F]{3}0144");
    // Status text printed while the adapter searches for or initialises the bus.
    public static final kotlin.text.Regex searchingPattern = new kotlin.text.Regex("SEARCHING\\.\\.\\.|BUSINIT:?\\.*(OK)?");
}

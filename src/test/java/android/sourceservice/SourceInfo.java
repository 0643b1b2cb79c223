package android.sourceservice;

/**
 * Test double of the head unit's hidden source-info API (absent from Android and from Robolectric):
 * it answers with the file that a test says the stock player is playing. With no head unit set,
 * getInstance gives null, as on any other device.
 */
public final class SourceInfo {
    public static SourceInfo headUnit;

    public String className;
    public String fileName;
    public String state;
    public long duration;
    public long position;
    public String sourcePackage;

    public static SourceInfo getInstance() {
        return headUnit;
    }

    public SourceInfo getMusicInfo() {
        return this;
    }

    public String getSourcePackage() {
        return sourcePackage;
    }
}

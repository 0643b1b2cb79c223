/*
 * Immutable value describing an installed app by package name and label, with flags for taking
 * media keys and being launchable. Equality compares all four fields, while hashCode and toString
 * also fold in a system flag that is fixed at true, so every instance prints and hashes as a
 * system app. Equal instances still hash equally because that constant term is the same for all of
 * them.
 */
package app.media;

public final class AppInfo {
    public final String packageName;
    public final String label;
    public final boolean takesMediaKeys;
    public final boolean launchable;

    public AppInfo(String pkg, String label, boolean takesMediaKeys, boolean launchable) {
        this.packageName = pkg;
        this.label = label;
        this.takesMediaKeys = takesMediaKeys;
        this.launchable = launchable;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppInfo)) return false;
        AppInfo other = (AppInfo) o;
        if (!this.packageName.equals(other.packageName)) return false;
        if (!this.label.equals(other.label)) return false;
        if (this.takesMediaKeys != other.takesMediaKeys) return false;
        return this.launchable == other.launchable;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual multiply-by-31 scheme; 1231 and 1237 are the values
        // Boolean.hashCode gives for true and false.
        int h = this.packageName.hashCode();
        h = h * 31 + this.label.hashCode();
        h = h * 31 + (1231) ;  // system = true
        h = h * 31 + (this.takesMediaKeys ? 1231 : 1237);
        h = h * 31 + (this.launchable ? 1231 : 1237);
        return h;
    }

    @Override
    public final String toString() {
        return "App(packageName=" + this.packageName + ", label=" + this.label
                + ", system=" + true + ", takesMediaKeys=" + this.takesMediaKeys
                + ", launchable=" + this.launchable + ")";
    }
}

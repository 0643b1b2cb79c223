package app.media;

import M3.l_2;

public final class PlayerEntry {
    /**
     * May be null; one registry entry is tied to no package.
     */
    public final String packageName;
    public final boolean system;
    public final l_2 stateParser;

    public PlayerEntry(String packageName, boolean system, l_2 stateParser) {
        this.packageName = packageName;
        this.system = system;
        this.stateParser = stateParser;
    }
}

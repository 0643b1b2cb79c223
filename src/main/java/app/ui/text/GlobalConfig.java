/*
 * Holds one shared StateHolder whose state is created at class load only when LogTags.isEnabled()
 * returns true and is left null otherwise.
 */
package app.ui.text;

import app.tasks.LogTags;

import common.StateHolder;

public final class GlobalConfig {
    public static final StateHolder instance;

    static {
        StateHolder configFactory = new StateHolder();
        configFactory.state = LogTags.isEnabled() ? configFactory.createState() : null;
        instance = configFactory;
    }
}

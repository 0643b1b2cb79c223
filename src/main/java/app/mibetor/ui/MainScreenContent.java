/*
 * Captures the full argument list for AppScreens.MainScreen, which is the UI state, the screen
 * callbacks and three flag words, and replays it when invoked. The constructor, the fields and the
 * call list the callbacks in one shared order.
 */
package app.mibetor.ui;

import app.ui.AppScreens;

public final class MainScreenContent implements M3.p_2 {
    public final MibeTorUiState state;
    public final M3.l_2 onSelect;
    public final M3.l_2 onValueChange;
    public final M3.a_2 onBack;
    public final M3.a_2 onConnect;
    public final M3.l_2 onDeviceSelect;
    public final M3.a_2 onDisconnect;
    public final M3.l_2 onTabChange;
    public final M3.a_2 onRefresh;
    public final M3.a_2 onRead;
    public final M3.a_2 onClear;
    public final M3.a_2 onSave;
    public final M3.p_2 onEdit;
    public final M3.a_2 onCancel;
    public final M3.a_2 onShare;
    public final M3.a_2 onOpenSettings;
    public final M3.l_2 onThemeChange;
    public final M3.l_2 onPriceChange;
    public final M3.l_2 onSourceChange;
    public final M3.p_2 onPriceEdit;
    public final M3.l_2 onFilterChange;
    public final M3.a_2 onClose;
    public final M3.a_2 onHome;
    public final M3.a_2 onReset;
    /**
     * Three flag words are kept because MainScreen takes its flags split over three ints.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public MainScreenContent(MibeTorUiState state, M3.l_2 onSelect, M3.l_2 onValueChange, M3.a_2 onBack,
            M3.a_2 onConnect, M3.l_2 onDeviceSelect, M3.a_2 onDisconnect, M3.l_2 onTabChange, M3.a_2 onRefresh,
            M3.a_2 onRead, M3.a_2 onClear, M3.a_2 onSave, M3.p_2 onEdit, M3.a_2 onCancel, M3.a_2 onShare,
            M3.a_2 onOpenSettings, M3.l_2 onThemeChange, M3.l_2 onPriceChange, M3.l_2 onSourceChange,
            M3.p_2 onPriceEdit, M3.l_2 onFilterChange, M3.a_2 onClose, M3.a_2 onHome, M3.a_2 onReset,
            int changed, int changed1, int changed2) {
        this.state = state;
        this.onSelect = onSelect;
        this.onValueChange = onValueChange;
        this.onBack = onBack;
        this.onConnect = onConnect;
        this.onDeviceSelect = onDeviceSelect;
        this.onDisconnect = onDisconnect;
        this.onTabChange = onTabChange;
        this.onRefresh = onRefresh;
        this.onRead = onRead;
        this.onClear = onClear;
        this.onSave = onSave;
        this.onEdit = onEdit;
        this.onCancel = onCancel;
        this.onShare = onShare;
        this.onOpenSettings = onOpenSettings;
        this.onThemeChange = onThemeChange;
        this.onPriceChange = onPriceChange;
        this.onSourceChange = onSourceChange;
        this.onPriceEdit = onPriceEdit;
        this.onFilterChange = onFilterChange;
        this.onClose = onClose;
        this.onHome = onHome;
        this.onReset = onReset;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override // M3.p_2
    public final Object invoke(Object obj, Object obj2) {
        U.m_2 composer = (U.m_2) obj;
        ((Integer) obj2).intValue();
        // Only the first word is ORed with 1; the second and third go through U.d_2.c0 as stored.
        // For example, changed 4 goes in as 5, while changed1 4 stays 4.
        int iUpdateChangedFlags = U.d_2.c0(this.changed | 1);
        int iUpdateChangedFlags1 = U.d_2.c0(this.changed1);
        int iUpdateChangedFlags2 = U.d_2.c0(this.changed2);
        // Argument positions must match MainScreen's parameters exactly. Many neighbours share a
        // type such as M3.a_2 or M3.l_2, so a swap still compiles but wires the wrong action.
        AppScreens.MainScreen(this.state, this.onSelect, this.onValueChange, this.onBack, this.onConnect,
                this.onDeviceSelect, this.onDisconnect, this.onTabChange, this.onRefresh, this.onRead, this.onClear,
                this.onSave, this.onEdit, this.onCancel, this.onShare, this.onOpenSettings, this.onThemeChange,
                this.onPriceChange, this.onSourceChange, this.onPriceEdit, this.onFilterChange, this.onClose,
                this.onHome, this.onReset, composer, iUpdateChangedFlags, iUpdateChangedFlags1, iUpdateChangedFlags2);
        return z3.B_2.a;
    }
}

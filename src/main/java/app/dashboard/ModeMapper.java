package app.dashboard;

public final class ModeMapper {

    public final static ModeOption toMode(DriveMode mode) {
        int ordinal = mode.ordinal();
        if (ordinal == 0) return ModeOption.NONE;
        if (ordinal == 1) return ModeOption.LICENCE;
        if (ordinal == 2) return ModeOption.VRUM_SCAN;
        // Any ordinal past 2 throws, so a new DriveMode needs a branch here.
        throw new K0.e_2(0);
    }
}

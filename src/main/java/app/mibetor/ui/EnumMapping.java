package app.mibetor.ui;

import app.car.Mode;

public abstract class EnumMapping {
    public static final int[] $SwitchMap$app$car$Mode;

    static {
        int[] map = new int[Mode.values().length];
        try {
            // reading AUTO fails with NoSuchFieldError when the constant is absent
            Mode mode = Mode.AUTO;
            // Only index 3 is set to 1; every other slot stays 0.
            map[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$car$Mode = map;
    }
}

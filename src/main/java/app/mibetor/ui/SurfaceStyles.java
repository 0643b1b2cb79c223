package app.mibetor.ui;

public abstract class SurfaceStyles {
    /**
     * Built once at class initialization and shared by all readers.
     */
    public static final c0.b_2 surfaceStyle = new c0.b_2(-2077347391, ButtonContent.OPEN_MERCADO_LIVRE, false);
}

package app.mibetor.ui;

public abstract class BannerStyles {
    /**
     * Built once at class initialization and shared by all readers.
     */
    public static final c0.b_2 bannerStyle = new c0.b_2(1035122044, ButtonContent.HOME, false);
}

package app.car;

import A3.A_2;
import U3.h_2;
import app.net.obd.AppModuleFactory;
import app.ui.AppUtils;
import java.util.Map;

public final class CarPaint {

    public static final BrandLogoParser Companion = new BrandLogoParser();
    public static final l4.r lazyItems;

    // matches combining marks
    public static final h_2 diacriticRegex;

    public static final CarPaint defaultPaint;

    public final Object colors;

    public final float width;


    static {
        // Runs once when the class loads. The JSON items, the regex and defaultPaint are shared by
        // every user.
        lazyItems = AppUtils.createJson(new AppModuleFactory(19));
        diacriticRegex = new h_2("\\p{M}+");


        // The default paint is 24 wide.
        defaultPaint = new CarPaint(24.0F, A_2.d);
    }

    public CarPaint(float width, Map colors) {
        this.width = width;
        this.colors = colors;
    }
}

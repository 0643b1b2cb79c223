/*
 * Pairs a stroke width with a string-to-string color map, and holds shared static helpers: a
 * lenient Json decoder, a regex for combining marks and a default paint. Its two static methods
 * only forward to BrandLogoParser.INSTANCE, which does the actual parsing and key building.
 */
package app.car;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import java.util.Map;

public final class CarPaint {

    public static final BrandLogoParser Companion = BrandLogoParser.INSTANCE;
    public static final Json lazyItems;

    // matches combining marks
    public static final Regex diacriticRegex;

    public static final CarPaint defaultPaint;

    public final Map<String, String> colors;

    public final float width;


    static {
        // ignoreUnknownKeys lets decoding skip JSON fields that have no matching property instead
        // of failing on them.
        lazyItems = JsonKt.Json(Json.Default, builder -> { builder.setIgnoreUnknownKeys(true); return Unit.INSTANCE; });
        diacriticRegex = new Regex("\\p{M}+");


        // The fallback paint has width 24 and no named colors, so a lookup in its map finds
        // nothing.
        defaultPaint = new CarPaint(24.0F, MapsKt.emptyMap());
    }

    public CarPaint(float width, Map<String, String> colors) {
        this.width = width;
        this.colors = colors;
    }

    /** Reads the brand logo file; see BrandLogoParser.parseBrandLogos. */
    public static CarPaint parseBrandLogos(String raw) {
        return BrandLogoParser.INSTANCE.parseBrandLogos(raw);
    }

    /** Lookup key of a brand name; see BrandLogoParser.normalizeKey. */
    public static String normalizeKey(String key) {
        return BrandLogoParser.INSTANCE.normalizeKey(key);
    }
}

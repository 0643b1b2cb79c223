/*
 * Decodes a brand-logo JSON into a CarPaint, normalizing each logo key with normalizeKey so
 * lookups ignore case, accents and surrounding spaces.
 */
package app.car

import br.app.vrum.launcher.domain.model.BrandLogos
import java.text.Normalizer
import java.util.Locale

/** Parsing do JSON de entrada + normalização de chaves. */
object BrandLogoParser {
    fun normalizeKey(key: String): String =
        Normalizer.normalize(key, Normalizer.Form.NFD)
            .replace(CarPaint.diacriticRegex, "")
            .lowercase(Locale.ROOT)
            .trim()

    /**
     * Any exception while decoding or building yields CarPaint.defaultPaint, so callers never see
     * a parse error.
     */
    fun parseBrandLogos(raw: String): CarPaint =
        runCatching {
            val f = CarPaint.lazyItems.decodeFromString(BrandLogos.File.serializer(),raw)
            // If two keys normalize alike, associate keeps the later entry.
            CarPaint(
                f.viewBox,
                f.logos.entries.associate { (k, v) -> normalizeKey(k) to v },
            )
        }.getOrDefault(CarPaint.defaultPaint)
}

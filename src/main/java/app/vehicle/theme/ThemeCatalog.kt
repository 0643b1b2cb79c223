/*
 * Holds a fixed, ordered list of BrandChip themes and resolves a theme id to one of them. Each
 * entry sets needle, face, track and bezel colors, a dark flag and a TrackEffect. The light entry
 * is last and is the only one using TrackEffect.NONE. findTheme depends on that order, because any
 * id it cannot match falls back to the final entry.
 */
package app.vehicle.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Terrain
import androidx.compose.ui.graphics.Color

/** Temas disponíveis: sete escuros e o claro "Dia Claro", cada um com suas cores e um efeito. */
object ThemeCatalog {
    /**
     * All eight ids are distinct and lower case. If two ever matched the same id ignoring case,
     * findTheme would return the earlier one. The fallback theme must stay last unless findTheme
     * changes with it. SPEED_LINES and HORIZON are each used by two themes.
     */
    val themes: List<BrandChip> = listOf(
        BrandChip(
            id = "vrum_azul",
            name = "Vrum Azul",
            needle = Color(0xFF3C82F7),
            dark = true,
            face = Color(0xFF0D1830),
            trackFilled = Color(0xFF0A0C10),
            bezel = Color(0xFF46B5FD),
            effect = TrackEffect.SMOKE,
        ),
        BrandChip(
            id = "pista_noturna",
            name = "Pista Noturna",
            needle = Color(0xFF46B5FD),
            dark = true,
            face = Color(0xFF081422),
            trackFilled = Color(0xFF05070A),
            bezel = Color(0xFF3C82F7),
            effect = TrackEffect.SPEED_LINES,
        ),
        BrandChip(
            id = "grafite",
            name = "Grafite",
            needle = Color(0xFFCBD5E1),
            dark = true,
            face = Color(0xFF1B1E24),
            trackFilled = Color(0xFF0B0C0F),
            bezel = Color(0xFF64748B),
            effect = TrackEffect.GRID,
        ),
        BrandChip(
            id = "por_do_sol",
            name = "Pôr do Sol",
            needle = Color(0xFFFB923C),
            dark = true,
            face = Color(0xFF2A1208),
            trackFilled = Color(0xFF0C0806),
            bezel = Color(0xFFF97316),
            effect = TrackEffect.HORIZON,
        ),
        BrandChip(
            id = "vermelho_pista",
            name = "Vermelho Pista",
            needle = Color(0xFFEF4444),
            dark = true,
            face = Color(0xFF240A0D),
            trackFilled = Color(0xFF0A0708),
            bezel = Color(0xFFDC2626),
            effect = TrackEffect.SPEED_LINES,
        ),
        BrandChip(
            id = "verde_trilha",
            name = "Verde Trilha",
            needle = Color(0xFF22C55E),
            dark = true,
            face = Color(0xFF0A1F14),
            trackFilled = Color(0xFF060A08),
            bezel = Color(0xFF16A34A),
            effect = TrackEffect.HORIZON,
        ),
        BrandChip(
            id = "ceu_estrelado",
            name = "Céu Estrelado",
            needle = Color(0xFFA78BFA),
            dark = true,
            face = Color(0xFF120D2A),
            trackFilled = Color(0xFF07060F),
            bezel = Color(0xFF7C3AED),
            effect = TrackEffect.STARS,
        ),
        BrandChip(
            id = "dia_claro",
            name = "Dia Claro",
            needle = Color(0xFF2563EB),
            dark = false,
            face = Color(0xFFE8EEF7),
            trackFilled = Color(0xFFC9D5E6),
            bezel = Color(0xFF93C5FD),
            effect = TrackEffect.NONE,
        ),
    )

    init {
        // Lista de ícones (nome, ícone); o resultado não é guardado.
        listOf(
            "raio" to Icons.Filled.Bolt,
            "escudo" to Icons.Filled.Shield,
            "velocimetro" to Icons.Filled.Speed,
            "estrela" to Icons.Filled.Star,
            "chama" to Icons.Filled.LocalFireDepartment,
            "montanha" to Icons.Filled.Terrain,
            "carro" to Icons.Filled.DirectionsCar,
        )
    }

    /**
     * Matching ignores case, so "GRAFITE" finds grafite. An unknown id such as "azul" returns
     * dia_claro rather than null or an exception, and since the list is never empty, last() cannot
     * throw.
     */
    fun findTheme(id: String): BrandChip =
        themes.firstOrNull { it.id.equals(id, ignoreCase = true) } ?: themes.last()
}

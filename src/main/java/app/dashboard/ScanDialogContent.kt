/*
 * Holds one of two column bodies, chosen by the constructor used, and draws it when invoked with a
 * ColumnScope: either a 300dp scrolling instrument list or a centred icon above a headline. Each
 * constructor sets kind and stores its arguments in the untyped source and extra fields. invoke
 * switches on kind and casts those fields back, so each kind must stay paired with the types its
 * constructor stores. Neither branch uses the frame parameter.
 */
package app.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.designsystem.AppFontFamily
import app.designsystem.OnSurface

/**
 * Corpo de dois quadros em coluna: a lista rolável do diálogo de instrumentos e o
 * cabeçalho do card (ícone grande com a manchete abaixo). Um formato por construtor.
 */
internal class ScanDialogContent {
    /**
     * In invoke, 0 selects the list; any other value falls to the header branch.
     */
    private val kind: Int
    /**
     * This field holds the InstrumentSlot for the list, or the ImageVector for the header.
     */
    private val source: Any
    private val tint: Color
    /**
     * This field holds the selection callback for the list, or the headline string for the header.
     */
    private val extra: Any

    // Lista do diálogo de instrumentos: 300dp de altura, itens espaçados em 8dp.
    constructor(
        slot: InstrumentSlot,
        tint: Color,
        onSelect: (Instrument) -> Unit,
    ) {
        kind = 0
        source = slot
        this.tint = tint
        extra = onSelect
    }

    // Cabeçalho do card: ícone de 80dp tingido e a manchete em 24sp.
    constructor(
        icon: ImageVector,
        headline: String,
        tint: Color,
    ) {
        kind = 1
        source = icon
        extra = headline
        this.tint = tint
    }

    /**
     * The cast of extra to a function type cannot be checked at run time because of type erasure,
     * hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(frame: ColumnScope) {
        when (kind) {
            0 -> {
                val slot = source as InstrumentSlot
                val onSelect = extra as (Instrument) -> Unit
                LazyColumn(
                    modifier = Modifier.height(300.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // List items come from instrumentItems, which receives the slot, the tint and
                    // the selection callback.
                    instrumentItems(slot, tint, onSelect)
                }
            }
            else -> {
                val icon = source as ImageVector
                val headline = extra as String
                Box(Modifier.fillMaxWidth()) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The headline doubles as the icon's content description, and the same
                        // words are shown again as the text below.
                        Icon(
                            icon,
                            contentDescription = headline,
                            modifier = Modifier.size(80.dp),
                            tint = tint,
                        )
                        Spacer(Modifier.height(18.dp))
                        Text(
                            headline,
                            color = OnSurface,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppFontFamily,
                        )
                    }
                }
            }
        }
    }
}

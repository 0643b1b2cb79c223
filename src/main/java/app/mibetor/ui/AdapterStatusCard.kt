/*
 * Renders a card that summarizes the OBD link from an ObdLinkInfo and a panel refresh rate
 * supplied by the caller. showAdapterCard first turns the average reply time into a tone. It then
 * picks one headline note and a tone for it, and lays out a fixed list of label/value rows. The
 * note's tone colors both the headline and the card border through toneColor, while each row
 * carries its own tone. Nothing is stored: every recomposition recomputes everything from the
 * arguments.
 */
package app.mibetor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.car.ObdLinkInfo
import app.mibetor.theme.AppColors
import app.mibetor.theme.AppFonts
import java.util.Locale

/**
 * Shared by clip and border so the outline follows the clipped corners.
 */
private val cornerShape = RoundedCornerShape(12.dp)

/**
 * Mostra o estado do adaptador e da conexão com o carro: identificação do
 * chip, protocolo, tempo de resposta, taxa de atualização do painel, leituras
 * por pergunta e quantos dados o carro informa, com um aviso geral no topo.
 */
@Composable
internal fun showAdapterCard(status: ObdLinkInfo, speedHz: Float, modifier: Modifier = Modifier) {
    val latency = status.avgReplyMs
    val slow = status.slowProtocol
    val identification = status.chip

    // Até 80 ms é rápido, até 300 ms é normal; sem medida ainda, null.
    val speedTone = when {
        latency == null -> null
        latency <= 80 -> LinkTone.GOOD
        latency <= 300 -> LinkTone.NEUTRAL
        else -> LinkTone.BAD
    }

    // The first matching branch wins, so copy-adapter warnings override any speed message. For
    // example, 350 ms on a slow protocol gives the neutral old-protocol note, while 350 ms
    // otherwise gives the BAD note that suggests a better adapter.
    val (note, noteTone) = when {
        status.knownCopy ->
            "Adaptador cópia: a versão 1.5 não existe no chip original. Funciona, " +
                "mas pode falhar em alguns carros." to LinkTone.WARN

        status.actsLikeCopy ->
            "O adaptador diz ser $identification, mas recusou um comando " +
                "dessa versão: deve ser cópia." to LinkTone.WARN

        speedTone == LinkTone.BAD && slow ->
            "Este carro usa um protocolo antigo, mais lento: o painel atualiza " +
                "devagar em qualquer adaptador." to LinkTone.NEUTRAL

        speedTone == LinkTone.BAD ->
            "Conexão lenta: o painel atualiza devagar. Um adaptador melhor " +
                "resolve." to LinkTone.BAD

        speedTone == LinkTone.GOOD ->
            "Conexão rápida com o carro." to LinkTone.GOOD

        speedTone == LinkTone.NEUTRAL ->
            "Conexão normal com o carro." to LinkTone.NEUTRAL

        else -> "Medindo a conexão com o carro…" to LinkTone.NEUTRAL
    }

    // The border takes the note's tone at 60% alpha and falls back to the outline color when the
    // note is neutral.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(cornerShape)
            .background(AppColors.card)
            .border(1.dp, toneColor(noteTone, AppColors.outline).copy(alpha = 0.6f), cornerShape)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            "SEU ADAPTADOR E SEU CARRO",
            color = AppColors.muted, fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.text, letterSpacing = 1.sp,
        )
        Text(
            note, color = toneColor(noteTone, AppColors.text),
            fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = AppFonts.text,
        )
        // Rows are built as data and rendered in this order by the forEach below. The refresh rate
        // uses a Brazilian locale, so 2.5 Hz reads "2,5 vezes por segundo".
        listOf(
            when {
                identification == null -> LinkRow("Adaptador", "Não se identificou")
                // Reached only when the adapter identified itself. The copy flags are checked
                // before stnChip, so a copy shows WARN even when stnChip is also true.
                status.knownCopy || status.actsLikeCopy ->
                    LinkRow("Adaptador", "$identification (cópia)", LinkTone.WARN)

                status.stnChip -> LinkRow("Adaptador", identification, LinkTone.GOOD)
                else -> LinkRow("Adaptador", identification)
            },
            LinkRow("Protocolo do carro", status.protocol ?: "Procurando…"),
            when {
                latency == null -> LinkRow("Resposta do carro", "Medindo…")
                // On a slow protocol the reply time is shown untinted, whatever its value.
                slow -> LinkRow("Resposta do carro", "$latency ms por pergunta")
                else -> {
                    // Repeats the thresholds of speedTone, so 60 ms gives GOOD and 120 ms gives
                    // NEUTRAL; changing one set without the other makes the row and the note
                    // disagree.
                    val tone = when {
                        latency <= 80 -> LinkTone.GOOD
                        latency <= 300 -> LinkTone.NEUTRAL
                        else -> LinkTone.BAD
                    }
                    LinkRow("Resposta do carro", "$latency ms por pergunta", tone)
                }
            },
            LinkRow("Painel atualiza", String.format(Locale("pt", "BR"), "%.1f vezes por segundo", speedHz)),
            run {
                // Support for several readings per request shows as GOOD, and its absence only as
                // neutral, never as bad.
                val many = status.readsTogether
                LinkRow("Várias leituras por pergunta", if (many) "Sim" else "Não",
                    if (many) LinkTone.GOOD else LinkTone.NEUTRAL)
            },
            LinkRow("Dados que o carro informa",
                status.carReadingCount?.toString() ?: "Ligue a ignição"),
        ).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Label and value split the width 1 to 1.2, with the value right-aligned and
                // tinted by the row's tone.
                Text(
                    row.label,
                    modifier = Modifier.weight(1f),
                    color = AppColors.muted, fontSize = 11.sp, fontFamily = AppFonts.text,
                )
                Text(
                    row.value,
                    modifier = Modifier.weight(1.2f),
                    color = toneColor(row.tone, AppColors.text),
                    fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = AppFonts.text,
                    textAlign = TextAlign.End,
                )
            }
        }
    }
}

/** Cor do tom; o tom neutro usa a cor [default]. */
private fun toneColor(tone: LinkTone, default: Color): Color = when (tone) {
    LinkTone.GOOD -> AppColors.good
    LinkTone.WARN -> AppColors.warn
    LinkTone.BAD -> AppColors.bad
    // The fallback lets the neutral tone mean the text color for the note and the outline color
    // for the border.
    LinkTone.NEUTRAL -> default
}

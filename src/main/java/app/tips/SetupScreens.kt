/*
 * Renders a permissions setup screen from a list of PrefScope items, with one card per item
 * followed by a fixed block of device tips. PermissionsScreen builds the layout and counts pending
 * items for its subtitle. ItemCard picks display text from the item's feature ordinal and passes
 * taps out through onAction. The done flags and the click handlers all come from the caller, and
 * nothing here keeps state of its own.
 */
package app.tips

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.IconActionButton
import components.Panel
import permissions.PrefScope
import theme.Accent
import theme.AppFontFamily
import theme.Background
import theme.CardBackground
import theme.TextPrimary
import theme.TextSecondary
import widgets.HelpButton

/**
 * Draws one tappable card whose text depends on the feature's ordinal and whose tap hands the same
 * item back to the caller.
 */
@Composable
fun ItemCard(item: PrefScope, onAction: (PrefScope) -> Unit) {
    // Ordinals follow the declaration order of the item's feature enum.
    val copy = when (item.feature.ordinal) {
        // Ordinals 0 to 7 each map to a fixed title and explanation. Any other ordinal reaches the
        // else branch and throws NoWhenBranchMatchedException during composition, so a new feature
        // value needs a branch here at its matching position.
        0 -> FeatureCopy("Localização",
            "Velocidade pelo GPS, registro de viagens e clima da sua região. Escolha a localização precisa.")
        1 -> FeatureCopy("Notificações",
            "Mostra o aviso de viagem em andamento e de atualização.")
        2 -> FeatureCopy("Abrir sozinho",
            "Permite o Vrum voltar para a frente quando a central liga. Na lista que abrir, toque em Vrum Launcher e ligue.")
        3 -> FeatureCopy("Tela inicial padrão",
            "O botão Início da central passa a abrir o Vrum. Se a central esquecer ao ligar, use Apps padrão › App de início › Vrum Launcher.")
        4 -> FeatureCopy("Bateria sem restrição",
            "O sistema não fecha o Vrum em segundo plano. Na lista que abrir, escolha Todos os apps, toque em Vrum Launcher e marque Não otimizar (ou Sem restrições).")
        5 -> FeatureCopy("DuraSpeed da central",
            "A sua central tem o DuraSpeed, que fecha os apps quando o carro desliga. Desligue o DuraSpeed ou libere o Vrum Launcher nele e toque em Já liberei.")
        6 -> FeatureCopy("Brilho dia e noite",
            "Deixa o botão de brilho da tela inicial clarear ou escurecer a central.")
        7 -> FeatureCopy("Instalar atualizações",
            "Atualizar o Vrum pelo próprio app, sem pendrive.")
        else -> throw NoWhenBranchMatchedException()
    }
    Panel(Modifier.fillMaxWidth(), contentPadding = 20.dp) {
        // The click handler is on the inner column that holds both texts, so tapping the title or
        // the explanation calls onAction with this card's item.
        Column(Modifier.clickable { onAction(item) }, verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Text(copy.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(copy.why, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Header with back button, pending count and optional help button, then the cards and tips in one
 * scrolling column.
 */
@Composable
fun PermissionsScreen(
    items: List<PrefScope>,
    onAction: (PrefScope) -> Unit,
    onBack: () -> Unit,
    onHelp: (() -> Unit)?,
) {
    // Counts the items that are not done. For example, five items with two done gives 3, shown as
    // "Faltam 3". An empty list gives 0, which shows the all-clear message.
    val missing = items.count { !it.done }
    // Background comes before systemBarsPadding so it also fills behind the system bars.
    // verticalScroll comes before padding so the 20 dp inset scrolls with the content.
    Column(
        Modifier
            .fillMaxSize()
            .background(Background, RectangleShape)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconActionButton(Icons.AutoMirrored.Filled.ArrowBack, "Voltar", onBack)
            Spacer(Modifier.width(16.dp))
            // Weight 1 gives the title column all the width left after the back button and spacer,
            // which pushes the help button to the far end.
            Column(Modifier.weight(1f)) {
                Text(
                    "PERMISSÕES",
                    color = Accent,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily,
                    letterSpacing = 3.sp,
                )
                Text(
                    if (missing == 0) "Tudo liberado. O Vrum está pronto."
                    else "Faltam $missing. Toque no botão de cada item.",
                    color = TextSecondary,
                    fontSize = 15.sp,
                    fontFamily = AppFontFamily,
                )
            }
            // With no help callback, the button is left out and the row ends at the title column.
            if (onHelp != null) HelpButton(onHelp)
        }
        // Cards follow the order of items, and every card gets the same onAction.
        for (item in items) ItemCard(item, onAction)
        // The tips block always follows the cards, even when nothing is missing.
        FactoryScreenTips()
    }
}

val carTips = listOf(
    "Nas configurações do carro da central, escolha Suspensão automática em vez de Desligar ao tirar a chave, se existir.",
    "Se não achar o DuraSpeed, ele costuma ficar em Configurações › Assistência inteligente. O app Hidden Settings, da Play Store, mostra menus escondidos.",
    "Não troque o launcher no menu de fábrica (o que pede senha): em várias centrais o rádio e o Bluetooth param de abrir.",
    "Ajustes que somem toda noite podem ser o fio amarelo (12 V constante) ligado no pós-chave. Peça ao instalador para conferir.",
)

/**
 * Static card with a heading and one bullet line for each entry in carTips, in list order.
 */
@Composable
fun FactoryScreenTips() {
    Column(
        Modifier
            .fillMaxWidth()
            .background(CardBackground, RoundedCornerShape(14.dp))
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            "Se a central abre a tela de fábrica ao ligar",
            color = TextPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
        )
        // Each tip gets a bullet prefix. An empty carTips would leave only the heading.
        for (tip in carTips) Text("• $tip", color = TextSecondary, fontSize = 15.sp, fontFamily = AppFontFamily)
    }
}

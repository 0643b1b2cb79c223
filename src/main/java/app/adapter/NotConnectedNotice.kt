package app.adapter

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppFonts

/** Said above stored results while no adapter is connected. */
@Composable
fun NotConnectedNotice() {
    Text("Adaptador desconectado: os resultados abaixo são os já salvos.", color = AppColors.muted, fontSize = 12.sp, fontFamily = AppFonts.main)
}

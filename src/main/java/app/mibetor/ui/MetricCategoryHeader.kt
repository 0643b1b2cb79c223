/*
 * Draws the header of one picker group: the category's label in upper case, bold and
 * accent-coloured at 12 sp, with 12 dp above and 4 dp below to set it apart from the previous
 * group's rows.
 */
package app.mibetor.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.metrics.MetricCategory
import app.theme.AppColors

/** The header of a group of the readout picker (AppListLambda mode 1). */
@Composable
fun MetricCategoryHeader(category: MetricCategory) {
    Text(
        category.label.uppercase(),
        Modifier.padding(top = 12.dp, bottom = 4.dp),
        color = AppColors.accent,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}

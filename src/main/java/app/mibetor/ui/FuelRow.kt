/*
 * Defines a shared rounded shape with 14 dp corners, which ScoreCard uses to clip and border its
 * card.
 */
package app.mibetor.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val cardPadding = RoundedCornerShape(14.dp)

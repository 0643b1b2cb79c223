package app.content

/** A card's texts as PanelContent kind 3 draws them. */
data class CardCopy(val title: String, val subtitle: String)

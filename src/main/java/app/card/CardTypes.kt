package app.card

/** An action button of a card ([label] on the button); PanelContent kind 3 hands it to its callback. */
data class CardAction(val label: String)

/** A card's state as PanelContent kind 3 draws it: unlocked or pending, and its action buttons. */
data class VrumCardState(val unlocked: Boolean, val actions: List<CardAction>)

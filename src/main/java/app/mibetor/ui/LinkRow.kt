/*
 * One label/value row of the adapter card, neutral unless a tone is given.
 */
package app.mibetor.ui

data class LinkRow(val label: String, val value: String, val tone: LinkTone = LinkTone.NEUTRAL)

/*
 * Pairs a heading with a short explanation shown for one feature.
 */
package app.tips

data class FeatureCopy(val title: String, val why: String)

package br.app.vrum.launcher.data.local.db.entity

/**
 * Um atalho fixado pelo usuário no dock ou na grade de aplicativos.
 */
data class ShortcutEntity(
  val packageName: String,
  val label: String,
  val position: Int,
  val isDock: Boolean,
)

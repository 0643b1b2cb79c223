/*
 * Exposes a suspend factory that packs a scan snapshot, settings and status into one Triple,
 * keeping argument order.
 */
package app.mibetor.ui

import app.mibetor.model.ScanSettings
import app.mibetor.model.ScanSnapshot
import app.mibetor.model.ScanStatus

object AssetImageLoader {

  internal val stateFactory:
      suspend (ScanSnapshot, ScanSettings, ScanStatus) -> Triple<ScanSnapshot, ScanSettings, ScanStatus> =
      ::Triple
}

/*
 * Lays out the settings screen as a scrolling column with a header, a license banner for
 * unlicensed users, and then the settings sections. The available width decides whether the
 * sections are split into two weighted columns or kept in one. Each section goes to its own
 * composable, which receives the shared ComposeModel, navigation actions or SystemSectionState it
 * needs. The license row is tied to the passed BringIntoViewRequester.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.license2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.car.DrivingSettings
import app.mibetor.ui.PanelContent
import app.navigation.NavigationActions
import app.ui.InfoRow
import app.ui.LicenseBanner
import app.ui.compose2.*
import app.ui.compose2.ComposeScreens.BrightnessSection
import app.ui.compose2.ComposeScreens.IgnitionSection
import app.ui.compose2.ComposeScreens.ScreenSection
import app.ui.compose2.ComposeScreens.SpeedSection

@Composable
internal fun LauncherScreenContent(
    navHost: NavigationActions,
    screen: SystemSectionState,
    settings: DrivingSettings,
    onOpenSettings: () -> Unit,
    resources: ComposeModel,
    version: String,
    options: List<String>,
    extras: List<String>,
    modifier: BringIntoViewRequester,
) {
    BoxWithConstraints {
        // The threshold is 840 dp. For example, 900 dp gives two columns and 600 dp gives one.
        val twoColumns = maxWidth >= 840.dp
        // In wide layout only the sections listed here are drawn, so each SettingsSection must
        // appear in exactly one of these two lists.
        val groups = if (twoColumns) {
            listOf(
                listOf(SettingsSection.SCREEN, SettingsSection.MAP_MUSIC, SettingsSection.WELCOME, SettingsSection.LICENSE),
                listOf(SettingsSection.SOUNDS, SettingsSection.IGNITION, SettingsSection.BRIGHTNESS, SettingsSection.SPEED, SettingsSection.SYSTEM, SettingsSection.ABOUT),
            )
        } else {
            // Narrow layout shows every section in enum declaration order.
            listOf(SettingsSection.entries.toList())
        }
        Column(
            modifier = Modifier
                .widthIn(max = maxWidth.coerceAtMost(if (twoColumns) 1400.dp else 720.dp))
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Keying remember on screen rebuilds the header's SystemSectionAction only when a
            // different SystemSectionState instance is passed in.
            SettingsHeader(navHost.onBack, remember(screen) { SystemSectionAction(screen, 0) })
            if (!settings.isLicensed) {
                LicenseBanner(onOpenSettings)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                groups.forEach { group ->
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(20.dp),
                    ) {
                        group.forEach { section ->
                            when (section) {
                                SettingsSection.WELCOME -> AboutSection(settings, version, navHost, resources)
                                SettingsSection.MAP_MUSIC -> MapAndMusicSection(resources, options, extras)
                                SettingsSection.SCREEN -> ScreenSection(resources)
                                SettingsSection.BRIGHTNESS -> BrightnessSection(resources)
                                SettingsSection.SOUNDS -> SoundSection(resources, navHost.onSelect)
                                SettingsSection.SPEED -> SpeedSection(resources)
                                SettingsSection.IGNITION -> IgnitionSection(resources)
                                SettingsSection.SYSTEM -> SystemScreen(screen)
                                // This row carries the BringIntoViewRequester, so a holder of the
                                // same requester, for example through RefreshCoroutine, can scroll
                                // the license panel into view.
                                SettingsSection.LICENSE -> InfoRow(
                                    label = "Licença",
                                    modifier = Modifier.bringIntoViewRequester(modifier),
                                    content = { PanelContent(settings, navHost, screen, resources) },
                                )
                                SettingsSection.ABOUT -> AboutScreen()
                            }
                        }
                    }
                }
            }
        }
    }
}

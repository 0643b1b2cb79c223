/*
 * Turns ResolveInfo activity results into AppShortcut values: OtherPackageFilter drops entries
 * whose package equals the host context's own package, and ResolveInfoMapper builds a shortcut
 * from each remaining entry, both reading the context from the shared ShortcutRepository.
 */
package app.obd

import android.content.pm.ResolveInfo
import app.car.AppShortcut

/** Keeps only activities that belong to another package than this app. */
internal class OtherPackageFilter(
    private val host: ShortcutRepository,
) : (ResolveInfo) -> Boolean {
    override fun invoke(info: ResolveInfo): Boolean =
        info.activityInfo.packageName != host.context.packageName
}

internal class ResolveInfoMapper(
    private val host: ShortcutRepository,
) : (ResolveInfo) -> AppShortcut {
    override fun invoke(info: ResolveInfo): AppShortcut =
        with (host.context) {
            // Only the package name and the label loaded through the context's package manager
            // vary per entry; the first and last arguments are fixed.
            AppShortcut(
                0,
                info.activityInfo.packageName,
                info.loadLabel(packageManager).toString(),
                false,
            )
        }
}

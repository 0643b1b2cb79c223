/*
 * Finds preinstalled media-player apps and pulls candidate action strings out of their compiled
 * code. sniff walks the apps chosen by stockMediaApps. For each app it reuses a list cached in
 * SharedPreferences or runs scan and stores the result. scan lazily reads the APK's dex entries,
 * then any vdex/odex files in the sibling oat directory, and passes their strings through
 * DexStringReader's filters. A read failure is cached as an empty list, so that app is not retried
 * until its cache key changes.
 */
package br.app.vrum.launcher.device

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import app.media.DexStringReader
import app.media.PackageResolver
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class StockPlayerSniffer(context: Context) {

	private val appContext = context.applicationContext
	private val prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

	data class Found(
		val packageName: String,
		val actions: List<String>,
	)

	/**
	 * An app contributes a Found only when its list is non-empty; apps with a cached empty list
	 * are logged but not added.
	 */
	fun sniff(): List<Found> =
		buildList {
			for (app in stockMediaApps()) {
				val actions = try {
					// cached returns null only when no key exists, so a stored empty result is
					// reused instead of rescanned.
					cached(app) ?: scan(app).also { remember(app, it) }
				} catch (e: Exception) {
					failed(app, e)
					null
				} catch (e: OutOfMemoryError) {
					failed(app, e)
					null
				}
				if (actions == null) continue
				MusicDiagnostics.log("Player de fábrica ${app.packageName}: ${actions.size} avisos possíveis")
				Found(app.packageName, actions).takeIf { it.actions.isNotEmpty() }?.let(::add)
			}
		}

	/**
	 * An app must be a system app, must not be this app or match a skipped prefix, and its package
	 * name or label must contain a hint. Example: a system app with a media-button receiver and
	 * label "USB Player" passes, but one labelled "Radio" with no hint in its name is dropped. At
	 * most six are kept, in the order getInstalledApplications returns them.
	 */
	private fun stockMediaApps(): List<ApplicationInfo> {
		val pm = appContext.packageManager
		val receivers = pm.queryBroadcastReceivers(Intent(Intent.ACTION_MEDIA_BUTTON), 0)
		val receiverPackages = receivers.mapNotNull { it.activityInfo?.packageName }

		return pm.getInstalledApplications(0)
			.filter { it.packageName in receiverPackages || looksLikePlayer(it.packageName) }
			.filter { it.flags and ApplicationInfo.FLAG_SYSTEM != 0 }
			.filter { app -> SKIPPED_PREFIXES.none { app.packageName.startsWith(it) } }
			.filter { it.packageName != appContext.packageName }
			.filter { app ->
				looksLikePlayer(app.packageName) || looksLikePlayer(labelOf(pm, app))
			}
			.take(MAX_APPS)
	}

	private fun scan(app: ApplicationInfo): List<String> {
		val known = PackageResolver.knownPackages.toSet()
		// The chain is a lazy Sequence, so once 64 distinct strings are collected, no further code
		// files are opened.
		return codeFiles(app)
			.flatMap { bytes -> DexStringReader.readPackageNames(bytes) }
			.filter(DexStringReader::isPrintable)
			.filter { it != app.packageName && it !in known }
			.filter(DexStringReader::looksLikeAction)
			.filter(DexStringReader::isNotFramework)
			.distinct()
			.take(64)
			.toList()
	}

	private fun codeFiles(app: ApplicationInfo): Sequence<ByteArray> = sequence {
		// A null sourceDir yields an empty sequence.
		val source = File(app.sourceDir ?: return@sequence)
		val names = ZipFile(source).use { zip ->
			zip.entries().asSequence()
				.filter(::isDexEntry)
				.map(::entryName)
				.toList()
		}
		// Each dex entry is read through its own ZipFile so nothing stays open while yielding.
		for (name in names) {
			val bytes = ZipFile(source).use { zip ->
				zip.getEntry(name)?.let { entry ->
					zip.getInputStream(entry).use { it.readBytes() }
				}
			}
			if (bytes != null) yield(bytes)
		}

		File(source.parentFile, "oat")
			.walkTopDown()
			.maxDepth(2)
			.filter(::isOptimizedCodeFile)
			.toList()
			.forEach { yield(it.readBytes()) }
	}

	private fun cached(app: ApplicationInfo): List<String>? {
		val line = prefs.getString(keyOf(app), null) ?: return null
		// Entries are newline-joined, so an empty stored string means "no actions" rather than one
		// empty action.
		return line.takeIf(String::isNotEmpty)?.split('\n') ?: emptyList()
	}

	private fun remember(app: ApplicationInfo, actions: List<String>) {
		prefs.edit().putString(keyOf(app), actions.joinToString("\n")).apply()
	}

	private fun failed(app: ApplicationInfo, error: Throwable) {
		Log.w(TAG, "Não foi possível ler ${app.packageName}", error)
		MusicDiagnostics.log("Player de fábrica ${app.packageName}: código ilegível (${error.javaClass.simpleName})")
		// Caching an empty list stops a failing app from being read again on every sniff.
		remember(app, emptyList())
	}

	private fun labelOf(pm: PackageManager, app: ApplicationInfo): String =
		try {
			// A failed label lookup gives "", which contains no hint.
			pm.getApplicationLabel(app).toString()
		} catch (e: RuntimeException) {
			""
		}

	private fun looksLikePlayer(value: String): Boolean {
		val lower = value.lowercase()
		return PLAYER_HINTS.any { lower.contains(it) }
	}

	// The key changes whenever the package is updated or its APK file is replaced.
	private fun keyOf(app: ApplicationInfo): String {
		val updated = try {
			appContext.packageManager.getPackageInfo(app.packageName, 0).lastUpdateTime
		} catch (e: PackageManager.NameNotFoundException) {
			0L
		}
		val size = File(app.sourceDir ?: "").lastModified()
		// Example: package "p", update time 5 and modification time 7 give "p@5@7@v1"; raising
		// SCAN_VERSION invalidates every stored entry.
		return "${app.packageName}@$updated@$size@v$SCAN_VERSION"
	}

	private fun isDexEntry(entry: ZipEntry): Boolean =
		DEX_ENTRY.matches(entry.name) && entry.size in 1..MAX_FILE_BYTES

	private fun isOptimizedCodeFile(file: File): Boolean =
		file.isFile &&
			(file.extension == "vdex" || file.extension == "odex") &&
			file.length() in 1..MAX_FILE_BYTES

	private fun entryName(entry: ZipEntry): String = entry.name

	companion object {
		private const val TAG = "StockPlayerSniffer"
		private const val PREFS = "stock_player_announcements"
		private const val SCAN_VERSION = 1
		private const val MAX_APPS = 6
		private const val MAX_FILE_BYTES = 32L * 1024 * 1024

		/**
		 * Matches "classes.dex", "classes2.dex" and so on.
		 */
		private val DEX_ENTRY = Regex("^classes\\d*\\.dex$")
		private val PLAYER_HINTS = listOf("music", "música", "musica", "media", "audio", "player", "mp3", "usb")
		private val SKIPPED_PREFIXES = listOf("com.android.", "com.google.", "com.mediatek.", "android")
	}
}

/*
 * One function object whose integer kind picks what invoke does with its argument: map a Boolean
 * map entry to a playback state, set an accessibility description (and for kind 8 a button role)
 * on a semantics receiver, or return a copy of DrivingSettings with one field set to, or toggled
 * by, text. Setting kinds return Unit; settings kinds return a new object and leave the argument
 * unchanged. A value of the wrong type for the kind fails its cast and throws ClassCastException.
 */
package app.media

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.car.DrivingSettings
import app.locale.AppLocale

// Shared function object; kind selects which behaviour invoke runs.
class UiStateLambda(val text: String, val kind: Int) : (Any?) -> Any?
{
	/**
	 * Any kind outside 0 to 12, negatives included, falls to else and sets mediaBrowserRootName.
	 */
	override fun invoke(value: Any?): Any? = when (kind)
	{
		// Looks up text as a key: true gives PLAYING, false gives PAUSED, and a missing or
		// non-Boolean entry gives null.
		0 -> ((value as Map<*, *>)[text] as? Boolean)?.let { if (it) PlaybackState.PLAYING else PlaybackState.PAUSED }

		1 -> (value as SemanticsPropertyReceiver).let { it.contentDescription = "Logo $text"; Unit }

		2 -> (value as SemanticsPropertyReceiver).let { it.contentDescription = text; Unit }

		3 -> (value as DrivingSettings).copy(favoritePlaylistId = text)

		// Toggles text in the favorites set.
		4 -> (value as DrivingSettings).let { c ->
			val favorites = c.favoriteCarIds.toMutableSet()
			// add returns false when text is already present, so text "a" turns {"a"} into {} and
			// {} into {"a"}.
			if (!favorites.add(text)) favorites.remove(text)
			c.copy(favoriteCarIds = favorites)
		}

		5 -> (value as SemanticsPropertyReceiver).let { it.contentDescription = text; Unit }

		6 -> (value as SemanticsPropertyReceiver).let { it.contentDescription = text; Unit }

		7 -> (value as SemanticsPropertyReceiver).let { it.contentDescription = "Tema $text"; Unit }

		8 -> (value as SemanticsPropertyReceiver).let {
			val locale = AppLocale.current
			it.contentDescription = "$text, bloqueado, dispon\u00edvel no Pro"
			it.role = Role.Button
			Unit
		}

		9 -> (value as DrivingSettings).copy(mediaSourceFilterId = text)

		10 -> (value as DrivingSettings).copy(mediaBrowserRootOverride = text)

		11 -> (value as DrivingSettings).copy(mediaActionWhitelist = text)

		12 -> (value as DrivingSettings).copy(mediaActionAliases = text)

		else -> (value as DrivingSettings).copy(mediaBrowserRootName = text)
	}
}

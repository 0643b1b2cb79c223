/*
 * Value class for title, artist and album, each nullable, with equality, hashing and text form
 * written out over those three fields.
 */
package app.media

public data class SongTags(val title: String?, val artist: String?, val album: String?)
{
	override fun toString(): String
	{
		return "SongTags(title=$title, artist=$artist, album=$album)"
	}

	override fun hashCode(): Int
	{
		// The nullable hashCode extension gives 0 for a null title, matching how null artist and
		// album are folded in.
		var code = title.hashCode()
		code = 31 * code + (artist?.hashCode() ?: 0)
		return 31 * code + (album?.hashCode() ?: 0)
	}

	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		return other is SongTags && title == other.title && artist == other.artist && album == other.album
	}
}

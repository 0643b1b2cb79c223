/*
 * Maps media-player broadcast actions to entries saying which package sent the action, whether it
 * counts as a system player, and which function turns the broadcast's extras into a result. The
 * static initializer fills one insertion-ordered map, mostly through registerPlayer, which adds
 * three actions per action prefix, then wraps it read-only; registry, picks and byAction all refer
 * to that same map. findFirstValue and getIntValue read extras: the first usable string under any
 * of several keys, and an int that also accepts whole doubles and numeric strings.
 */
package app.media;

import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.ble.DispatchLambda;
import app.obd.ConnectionStatusMapperKt;
import app.ui.AppUtils;

import common.Canvas2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MediaPlayerRegistry {
    public static final MediaPlayerRegistry INSTANCE = new MediaPlayerRegistry();

    /**
     * The three key sets differ only in the extra names listed for track, artist and album;
     * legacyKeys lists the upper-case name before the lower-case one.
     */
    public static final Canvas2 defaultKeys = new Canvas2(java.util.Collections.singletonList("track"), java.util.Collections.singletonList("artist"), java.util.Collections.singletonList("album"), 13);
    public static final Canvas2 legacyKeys = new Canvas2(CollectionsKt.listOf("TRACK_NAME", "track"), CollectionsKt.listOf("ARTIST_NAME", "artist"), CollectionsKt.listOf("ALBUM_NAME", "album"), 13);
    public static final Canvas2 amazonKeys = new Canvas2(java.util.Collections.singletonList("com.amazon.mp3.track"), java.util.Collections.singletonList("com.amazon.mp3.artist"), java.util.Collections.singletonList("com.amazon.mp3.album"), 13);
    /**
     * Maps each full broadcast action to its PlayerEntry; filled once in the static block and
     * read-only afterwards.
     */
    public static final Map<String, PlayerEntry> registry;
    /** The registry by broadcast action: which player sends it and how its extras are read. */
    public static final Map<String, PlayerEntry> picks;
    /**
     * Same map object as registry and picks.
     */
    public static final Map<String, PlayerEntry> byAction;

    static {
        // Twelve packages whose action prefix is the package name itself, so each maps to itself
        // below.
        Iterable<String> androidMusicPackages = CollectionsKt.listOf("com.android.music", "com.andrew.apollo", "com.cyanogenmod.eleven", "com.miui.player", "com.htc.music", "com.sec.android.app.music", "com.samsung.sec.android.MusicPlayer", "com.real.IMP", "com.nullsoft.winamp", "com.jrtstudio.music", "com.tbig.playerpro", "com.tbig.playerprotrial");
        // Sizes the map for the element count (collection size, or 10 when none is known), with a
        // floor of 16.
        int initialCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(androidMusicPackages, 10));
        if (initialCapacity < 16) initialCapacity = 16;
        LinkedHashMap androidMusicMap = new LinkedHashMap(initialCapacity);
        for (Object packageName : androidMusicPackages) androidMusicMap.put(packageName, (String) packageName);
        // MIUI's service prefix becomes one more key whose sending package is com.miui.player;
        // plus builds a new map and leaves androidMusicMap as it was.
        Map androidMusicWithMIUI = MapsKt.plus(androidMusicMap, new kotlin.Pair("com.miui.player.service", "com.miui.player"));

        Iterable<String> samsungPackages = CollectionsKt.listOf("com.samsung.MusicPlayer", "com.samsung.music", "com.samsung.sec.android", "com.samsung.sec");
        initialCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(samsungPackages, 10));
        if (initialCapacity < 16) initialCapacity = 16;
        LinkedHashMap samsungMap = new LinkedHashMap(initialCapacity);
        // Every Samsung prefix is attributed to the single package com.sec.android.app.music.
        for (Object packageName : samsungPackages) samsungMap.put((String) packageName, (String) "com.sec.android.app.music");
        // 17 prefixes in all (12 + 1 + 4); on a shared key the right-hand map would win, but none
        // of these keys repeat.
        Map fullPlayerMap = MapsKt.plus(androidMusicWithMIUI, samsungMap);

        // Insertion-ordered; a later put with an existing action key replaces the earlier entry,
        // so registration order decides any conflict.
        LinkedHashMap builder = new LinkedHashMap();

        // Mask 16 gives each of these system players the completion action playbackcomplete, so
        // each prefix yields prefix.metachanged, prefix.playstatechanged and
        // prefix.playbackcomplete: 51 actions from 17 prefixes.
        for (Map.Entry<?, ?> entry : (Set<Map.Entry<?, ?>>) fullPlayerMap.entrySet()) {
            registerPlayer(builder,
                    (String) entry.getKey(),
                    (String) entry.getValue(),
                    defaultKeys,
                    new UiStateLambda("playing", 0),
                    null, true, 16);
        }

        // INSTANCE is assigned earlier in textual order, so it is non-null here; the Amazon lambda
        // captures it to call amazonStatus.
        MediaPlayerRegistry self = INSTANCE;
        Canvas2 keys = defaultKeys;
        // Mask 48 sets both bits: completion action playbackcomplete and system false.
        registerPlayer(builder, "com.android.mediacenter", "com.android.mediacenter", keys, new UiStateLambda("isPlaying", 0), null, false, 48);
        registerPlayer(builder, "com.rdio.android", "com.rdio.android", keys, ConnectionStatusMapperKt.playbackStateMapper("isPlaying", "isPaused"), null, false, 48);
        registerPlayer(builder, "com.orangebikelabs.orangesqueeze", "com.orangebikelabs.orangesqueeze", keys, ConnectionStatusMapperKt.playbackStateMapper("isplaying", "ispaused"), null, false, 48);

        Canvas2 legacy = legacyKeys;
        // pkg serves both as the action prefix and as the sender package for the five extra Sony
        // actions below.
        String pkg = "com.sonyericsson.music";
        registerPlayer(builder, pkg, pkg, legacy, new UiStateLambda("playing", 0), null, false, 48);

        // Two mapper objects shared by several entries: the started and play actions use one, the
        // paused, pause and completed actions the other.
        SessionStateMapper playingMapper = new SessionStateMapper(2);
        SessionStateMapper pausedMapper = new SessionStateMapper(3);
        builder.put("com.sonyericsson.music.playbackcontrol.ACTION_TRACK_STARTED", new PlayerEntry(pkg, false, playingMapper));
        builder.put("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PLAY", new PlayerEntry(pkg, false, playingMapper));
        builder.put("com.sonyericsson.music.playbackcontrol.ACTION_PAUSED", new PlayerEntry(pkg, false, pausedMapper));
        builder.put("com.sonyericsson.music.playbackcontrol.ACTION_PLAYBACK_PAUSE", new PlayerEntry(pkg, false, pausedMapper));
        builder.put("com.sonyericsson.music.TRACK_COMPLETED", new PlayerEntry(pkg, false, pausedMapper));

        // Mask 32 only: system is forced false but the given endofplayback stays, giving the
        // action com.lge.music.endofplayback.
        registerPlayer(builder, "com.lge.music", "com.lge.music", keys, new UiStateLambda("playing", 0), "endofplayback", false, 32);
        registerPlayer(builder, "com.amazon.mp3", "com.amazon.mp3", amazonKeys, (Function1) extras -> self.amazonStatus((Map) extras), null, false, 48);

        // Spotify's actions are registered under their own names rather than through
        // registerPlayer; the metadata entry's status function always yields null.
        builder.put("com.spotify.music.metadatachanged", new PlayerEntry("com.spotify.music", false, new SessionStateUpdater(keys, fixedStatus(null), 0)));
        builder.put("com.spotify.music.playbackstatechanged", new PlayerEntry("com.spotify.music", false, new SessionStateMapper(0)));
        // This entry has no package name and is marked system.
        builder.put("com.adam.aslfms.notify.playstatechanged", new PlayerEntry(null, true, new SessionStateMapper(1)));

        // Writes through the wrapper are rejected, and builder is not referenced after this line.
        registry = java.util.Collections.unmodifiableMap(builder);
        picks = registry;
        byAction = registry;
    }

    /**
     * Tries the keys of list in order and returns the first non-null result of
     * AppUtils.truncateNonBlank; a missing or non-String value is passed to it as null, and an
     * empty list gives null.
     */
    public static final String findFirstValue(Map map, List list) {
        for (Object obj : list) {
            Object v = map.get((String) obj);
            String text = v instanceof String ? (String) v : null;
            text = AppUtils.truncateNonBlank(text);
            if (text != null) {
                return text;
            }
        }

        return null;
    }

    /**
     * Accepts whole finite Double or Float values, other Numbers through longValue, and trimmed
     * decimal strings, then drops anything outside the int range. For example 3.0 gives 3, 2.5
     * gives null, " 7 " gives 7, 3000000000L gives null, and an absent key gives null.
     */
    public static Integer getIntValue(String key, Map extras) {
        Object rawValue = extras.get(key);
        Long valueAsLong = null;
        if ((rawValue instanceof Double) || (rawValue instanceof Float)) {
            double doubleValue = ((Number) rawValue).doubleValue();
            // NaN, infinities and fractional values become null instead of being truncated.
            Double val = Double.isInfinite(doubleValue) || Double.isNaN(doubleValue) || doubleValue % 1.0 != 0.0 ? null : doubleValue;
            valueAsLong = val != null ? (long) (double) val : null;
        } else if (rawValue instanceof Number) {
            valueAsLong = ((Number) rawValue).longValue();
        } else if (rawValue instanceof String) {
            valueAsLong = kotlin.text.StringsKt.toLongOrNull(kotlin.text.StringsKt.trim((CharSequence) (String) rawValue).toString());
        }
        if (valueAsLong != null) {
            long val = valueAsLong;
            long l = val;
            // Range check before the narrowing cast, so a huge whole double such as 1e19, which
            // the long cast turns into Long.MAX_VALUE, yields null rather than a wrapped int.
            valueAsLong = (-2147483648L <= l && l <= 2147483647L) ? val : null;
        }
        return valueAsLong != null ? Integer.valueOf((int) valueAsLong.longValue()) : null;
    }

    /**
     * Adds three entries for one action prefix, all with the same package, system flag and key
     * set: metachanged and playstatechanged wrap statusParser in SessionStateUpdater with
     * different final arguments, and the completion action uses DispatchLambda.
     */
    public static void registerPlayer(Map builder,
                                      String prefix,
                                      String packageName,
                                      Canvas2 keys,
                                      Function1 statusParser,
                                      String completedAction,
                                      boolean system,
                                      int defaults) {
        // Set bits in the mask select the default values of the last two parameters
        if ((defaults & 16) != 0) {
            // Without bit 16, a null completedAction would be concatenated as the text null,
            // giving the action prefix.null.
            completedAction = "playbackcomplete";
        }
        if ((defaults & 32) != 0) {
            system = false;
        }
        PlayerEntry metachangedEntry = new PlayerEntry(packageName, system, new SessionStateUpdater(keys, statusParser, 0));
        builder.put(prefix + ".metachanged", metachangedEntry);

        PlayerEntry playstatechangedEntry = new PlayerEntry(packageName, system, new SessionStateUpdater(keys, statusParser, 1));
        builder.put(prefix + ".playstatechanged", playstatechangedEntry);

        PlayerEntry completedEntry = new PlayerEntry(packageName, system, new DispatchLambda(4, keys));
        builder.put(prefix + "." + completedAction, completedEntry);
    }

    /** The same status whatever the extras hold. */
    public static Function1 fixedStatus(PlaybackState3 status) {
        return extras -> status;
    }

    /** Amazon's "com.amazon.mp3.playstate": 0 and 1 are PAUSED, 2 and 3 PLAYING, anything else null. */
    public PlaybackState3 amazonStatus(Map extras) {
        // Goes through getIntValue, so 2, 2.0 or the string "2" all read as 2 and give PLAYING;
        // 1.5 or a missing extra gives null.
        Integer state = readInt("com.amazon.mp3.playstate", extras);
        if (state == null) return null;
        if (state == 0 || state == 1) return PlaybackState3.PAUSED;
        if (state == 2 || state == 3) return PlaybackState3.PLAYING;
        return null;
    }

    /**
     * Instance wrapper over getIntValue, reached by the Amazon lambda through the captured
     * INSTANCE.
     */
    public Integer readInt(String key, Map extras) {
        return getIntValue(key, extras);
    }
}

/*
 * Builds a fixed, ordered list of nine name-and-value pairs once, when the class loads; callers
 * read it through palette.
 */
package app.car;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import java.util.List;

public abstract class CarColors {
    /**
     * Raw List of kotlin.Pair entries, each holding a display name first and a long value second,
     * in the order of the array below.
     */
    public static final List palette;

    static {
        Pair[] colors = new Pair[]{
                new Pair("Preto", 4280032286L),
                new Pair("Grafite", 4283059538L),
                new Pair("Cinza claro", 4289178028L),
                new Pair("Bege", 4291409039L),
                new Pair("Caramelo", 4288701998L),
                new Pair("Marrom", 4284168745L),
                new Pair("Vermelho", 4287503131L),
                new Pair("Branco gelo", 4293321434L),
                new Pair("Azul marinho", 4280233290L)
        };
        palette = CollectionsKt.listOf(colors);
    }
}

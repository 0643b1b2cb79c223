package app.car;

import A3.r;
import java.util.List;
import z3.j;

public abstract class CarColors {
    public static final List palette;

    static {
        // Each entry pairs a display name with a long value. The palette keeps the order written
        // here.
        j[] colors = new j[]{
                new j("Preto", 4280032286L),
                new j("Grafite", 4283059538L),
                new j("Cinza claro", 4289178028L),
                new j("Bege", 4291409039L),
                new j("Caramelo", 4288701998L),
                new j("Marrom", 4284168745L),
                new j("Vermelho", 4287503131L),
                new j("Branco gelo", 4293321434L),
                new j("Azul marinho", 4280233290L)
        };
        palette = r.N(colors);
    }
}

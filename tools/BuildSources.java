import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Build step run by exec-maven-plugin as a single-file program: java tools/BuildSources.java SRC LIST OUT
 * Lays OUT anew with a symbolic link to every file under SRC that LIST does not name, so that kotlinc and javac
 * (both reading OUT) build the same set. LIST holds one path a line, relative to SRC; a line ending in '/' names a
 * whole folder; '#' starts a comment.
 */
public class BuildSources {
    public static void main(String[] a) throws IOException {
        Path src = Paths.get(a[0]).toAbsolutePath(), list = Paths.get(a[1]), out = Paths.get(a[2]);
        Set<String> files = new HashSet<>();
        List<String> folders = new ArrayList<>();
        for (String line : Files.readAllLines(list)) {
            String l = line.replaceAll("#.*", "").trim();
            if (l.isEmpty()) continue;
            if (l.endsWith("/")) folders.add(l); else files.add(l);
        }
        if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
        int linked = 0, left = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (files.contains(rel) || folders.stream().anyMatch(rel::startsWith)) { left++; continue; }
                Path link = out.resolve(rel);
                Files.createDirectories(link.getParent());
                Files.createSymbolicLink(link, p);
                linked++;
            }
        }
        System.out.println("[build-sources] " + linked + " files in the build, " + left + " left out (" + list + ")");
    }
}

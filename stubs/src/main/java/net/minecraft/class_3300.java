package net.minecraft;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Stand-in for Minecraft's ResourceManager (class_3300): every file under assets/ of the class path (the mods'
 * own assets), then of each pack folder in GAMEDIR/resourcepacks in name order, a later one overriding the
 * same id.
 */
public class class_3300 {
    private final Map<class_2960, class_3298> resources = new HashMap<>();
    public final List<class_3298> languageFiles = new ArrayList<>();

    public class_3300(Path gameDir) throws IOException, URISyntaxException {
        List<Path> roots = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("assets"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException alreadyOpen) {
                    // opened by an earlier reload
                }
            }
            roots.add(Path.of(uri));
        }
        Path packs = gameDir.resolve("resourcepacks");
        if (Files.isDirectory(packs)) {
            try (Stream<Path> list = Files.list(packs)) {
                // Only folder packs with an assets folder are read, each as soon as it is present;
                // Minecraft also reads zip packs and uses only the packs enabled in its options.
                list.sorted().map(pack -> pack.resolve("assets")).filter(Files::isDirectory).forEach(roots::add);
            }
        }
        for (Path root : roots) {
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(Files::isRegularFile).map(root::relativize).filter(file -> file.getNameCount() > 1).forEach(file -> {
                    class_3298 resource = new class_3298(root.resolve(file.toString()));
                    String path = file.subpath(1, file.getNameCount()).toString().replace('\\', '/');
                    resources.put(new class_2960(file.getName(0).toString(), path), resource);
                    if (path.equals("lang/en_us.json")) {
                        languageFiles.add(resource);
                    }
                });
            }
        }
    }

    public class_3298 get(class_2960 id) {
        return resources.get(id);
    }

    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> filter) {
        Map<class_2960, class_3298> found = new HashMap<>();
        resources.forEach((id, resource) -> {
            if (id.path().startsWith(startingPath + "/") && filter.test(id)) {
                found.put(id, resource);
            }
        });
        return found;
    }
}

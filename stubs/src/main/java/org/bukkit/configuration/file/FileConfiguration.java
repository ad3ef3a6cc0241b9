// Stand-in for the Bukkit API: a config.yml read with snakeyaml.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<?, ?> values;

    public FileConfiguration(File file) {
        try {
            Map<?, ?> read = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
            values = read == null ? Map.of() : read;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<String> getStringList(String key) {
        // Every element becomes a string here; Bukkit's getStringList skips non-scalar entries.
        return values.get(key) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }
}

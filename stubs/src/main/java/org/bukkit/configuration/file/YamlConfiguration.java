// Stand-in for the Bukkit API's YamlConfiguration: snakeyaml reads and writes the file; paths are dotted.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private Map<String, Object> root = new LinkedHashMap<String, Object>();
    private Map<String, Object> defaults = new LinkedHashMap<String, Object>();
    private boolean copyDefaults = false;
    private String header;

    @SuppressWarnings("unchecked")
    public void load(File file) throws IOException {
        try (Reader reader = new FileReader(file)) {
            Object data = new Yaml().load(reader);
            if (data != null && !(data instanceof Map)) {
                // A top level that is not a map throws IOException here, where Bukkit throws
                // InvalidConfigurationException.
                throw new IOException("Top level is not a map");
            }
            this.root = data == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) data;
        }
    }

    public void save(File file) throws IOException {
        if (this.copyDefaults) {
            for (String path : this.defaults.keySet()) {
                this.root.putIfAbsent(path, this.defaults.get(path));
            }
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String text = new Yaml(options).dump(this.root);
        if (this.header != null) {
            text = "# " + this.header.trim().replace("\n", "\n# ") + "\n" + text;
        }
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    public Object get(String path) {
        Object value = this.root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value != null ? value : this.defaults.get(path);
    }

    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored and only top-level keys come back, whereas Bukkit's
        // getKeys(true) also lists nested paths.
        return this.root.keySet();
    }

    public String getString(String path) {
        Object value = this.get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return this.getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = this.get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(String path) {
        Object value = this.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) {
        Object value = this.get(path);
        return value instanceof List ? (List<String>) value : new ArrayList<String>();
    }

    public void addDefault(String path, Object value) {
        this.defaults.put(path, value);
    }

    public YamlConfiguration options() {
        return this;
    }

    public YamlConfiguration copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }

    public YamlConfiguration header(String header) {
        this.header = header;
        return this;
    }
}

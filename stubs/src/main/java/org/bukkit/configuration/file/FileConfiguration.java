/* Stand-in for the Bukkit API's config: file values over the jar's defaults, kept with SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final Map<String, Object> values, defaults;
	boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		this.values = orEmpty(new Yaml().load(file.exists() ? Files.readString(file.toPath()) : ""));
		this.defaults = orEmpty(new Yaml().load(defaults));
	}

	static Map<String, Object> orEmpty(Map<String, Object> map) {
		return map == null ? new LinkedHashMap<>() : map;
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	Object get(String path) {
		// Paths are flat top-level keys here; Bukkit splits them at dots into nested sections.
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public List<String> getStringList(String path) {
		return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
	}

	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		all.putAll(values);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml().dump(all));
	}
}

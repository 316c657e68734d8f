// Stand-in for the Bukkit API: what plugin.yml says of the plugin.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		this.yaml = new Yaml().load(in);
	}

	public String getName() {
		return (String) this.yaml.get("name");
	}

	public String getVersion() {
		return String.valueOf(this.yaml.get("version"));
	}

	public String getMain() {
		return (String) this.yaml.get("main");
	}

	/** Each command's name, mapped to its properties (description, usage). */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) this.yaml.get("commands");
	}
}

// Stand-in for a Minecraft server: loads the plugin that plugin.yml names and runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private final HashMap<String, Player> players = new HashMap<String, Player>();
	private final JavaPlugin plugin;

	/** Creates the plugin that plugin.yml names, with its folder under pluginsFolder, and enables it. */
	public Server(File pluginsFolder) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(
				Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		this.plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor()
				.newInstance();
		this.plugin.init(this, description, new File(pluginsFolder, description.getName()));
		this.plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new Server(new File("plugins")).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public PluginManager getPluginManager() {
		return this.pluginManager;
	}

	/** Runs console lines until "stop" or the end of input, then disables the plugin. */
	public void run(BufferedReader console) throws IOException, ReflectiveOperationException {
		String line;
		while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("join")) {
				// Each join makes a new Player at 0.5 1 0.5 that replaces one of the same name, so
				// op is lost, unlike Bukkit, where op is kept across joins.
				Player player = new Player(words[1], this.world, new Location(0.5, 1, 0.5, 0, 0));
				this.players.put(words[1], player);
				this.pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("block")) {
				Block block = this.world.getBlockAt(Integer.parseInt(words[1]),
						Integer.parseInt(words[2]), Integer.parseInt(words[3]));
				System.out.println(block.getType() + " " + block.getData());
			} else if (words[0].equals("op") || words[0].equals("deop")) {
				Player player = player(words[1]);
				if (player != null) {
					player.setOp(words[0].equals("op"));
				}
			} else if (words.length > 1 && words[1].startsWith("/")) {
				Player player = player(words[0]);
				if (player != null) {
					command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
				}
			} else if (words.length > 4 && words[1].equals("move")) {
				Player player = player(words[0]);
				if (player != null) {
					Location at = player.getLocation();
					player.teleport(new Location(Double.parseDouble(words[2]),
							Double.parseDouble(words[3]), Double.parseDouble(words[4]),
							words.length > 6 ? Float.parseFloat(words[5]) : at.getYaw(),
							words.length > 6 ? Float.parseFloat(words[6]) : at.getPitch()));
					this.pluginManager.callEvent(new PlayerMoveEvent(player));
				}
			} else {
				System.out.println("Unknown console line: " + line);
			}
		}
		this.plugin.onDisable();
	}

	private Player player(String name) {
		Player player = this.players.get(name);
		if (player == null) {
			System.out.println("No player " + name + " has joined.");
		}
		return player;
	}

	/** Hands a command that plugin.yml lists, in any case, to the plugin. */
	private void command(Player player, String label, String[] args) {
		for (Map.Entry<String, Map<String, Object>> command : this.plugin.getDescription()
				.getCommands().entrySet()) {
			// Only names are matched; unlike Bukkit, aliases listed in plugin.yml do not reach the
			// plugin.
			if (command.getKey().equalsIgnoreCase(label)) {
				// The returned boolean is ignored; Bukkit would send the command's usage to the
				// sender on false.
				this.plugin.onCommand(player, new Command(), label, args);
				return;
			}
		}
		player.sendMessage("Unknown command.");
	}
}

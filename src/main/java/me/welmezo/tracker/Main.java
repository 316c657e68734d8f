/*
 * Plugin entry point that holds the shared drawing state and handles the /draw, /drawcolor and
 * /drawtype commands. onEnable stores the instance in the static plugin field before registering
 * EnvListen, which reads track and the config through it. The track map says who is drawing and
 * with which color, and DrawType is kept in the plugin config under each player's name. Commands
 * only update that state and reply, while EnvListen does the painting on player moves.
 */
package me.welmezo.tracker;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Null until onEnable runs; EnvListen reaches track and the config only through this field.
	 */
	public static Main plugin;

	private final EnvListen eventListener = new EnvListen();
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * An entry means the player is drawing. Its value is the color name: WHITE on start, or the
	 * /drawcolor argument exactly as typed, e.g. "Red".
	 */
	public HashMap<Player, String> track = new HashMap<Player, String>();

	@Override
	public void onEnable() {
		// Set before registerEvents so that no listener call can see a null plugin.
		plugin = this;
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info("[" + pdfFile.getName() + "] " + pdfFile.getName()
				+ " V" + pdfFile.getVersion() + " has been enabled!");
		PluginManager pm = this.getServer().getPluginManager();

		pm.registerEvents(eventListener, this);

		// Copies the config defaults into the live config and writes it out, so the file exists
		// before any player joins.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info("[" + pdfFile.getName() + "] " + pdfFile.getName()
				+ " V" + pdfFile.getVersion() + " has been disabled!");
	}

	/**
	 * Branches on the label the player typed; a label that matches none of the three names gets no
	 * reply.
	 */
	public boolean onCommand(final CommandSender sender, final Command cmd,
			final String commandLabel, final String[] args) {
		// Console and other non-player senders are turned away before the Player cast.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can draw.");
			return true;
		}
		Player player = (Player) sender;
		if (commandLabel.equalsIgnoreCase("draw")) {
			if (player.hasPermission("drawwithme.draw")) {
				// Only a first argument of help shows the list. /draw with anything else, e.g.
				// /draw foo, toggles drawing like a bare /draw.
				if (args.length > 0 && args[0].equalsIgnoreCase("help")) {
					player.sendMessage("");
					player.sendMessage(ChatColor.YELLOW + "DrawWithMe Help");
					player.sendMessage(ChatColor.GREEN + "------------------------");
					player.sendMessage(ChatColor.GOLD + "/draw"
							+ ChatColor.WHITE + "-----" + ChatColor.GREEN
							+ "Makes you start drawing.");
					player.sendMessage(ChatColor.GOLD + "/draw help"
							+ ChatColor.WHITE + "-----" + ChatColor.GREEN
							+ "Displays this message.");
					player.sendMessage(ChatColor.GOLD + "/drawcolor <color>"
							+ ChatColor.WHITE + "-----" + ChatColor.GREEN
							+ "Selects the color to draw with.");
					player.sendMessage(ChatColor.GOLD + "/drawcolor list"
							+ ChatColor.WHITE + "-----" + ChatColor.GREEN
							+ "Lists all of the colors you can draw with.");
					player.sendMessage(ChatColor.GOLD + "/drawtype"
							+ ChatColor.WHITE + "-----" + ChatColor.GREEN
							+ "Changes your Draw Type.");
				} else {
					// Starting always resets the color to WHITE, so a color chosen earlier does
					// not survive stopping and restarting.
					if (track.containsKey(player)) {
						track.remove(player);
						player.sendMessage(ChatColor.RED
								+ "You are no longer Drawing..");
					} else {
						track.put(player, "WHITE");
						player.sendMessage(ChatColor.GREEN
								+ "You are now Drawing.");
					}
				}
			} else {
				player.sendMessage(ChatColor.RED
						+ "You don't have permission to draw");
			}
		} else if (commandLabel.equalsIgnoreCase("drawcolor")) {
			// Color changes need their own permission, separate from the drawwithme.draw
			// permission checked for drawing itself.
			if (player.hasPermission("drawwithme.drawcolor")) {
				if (args.length > 0) {
					if (args[0].equalsIgnoreCase("list")) {
						player.sendMessage("");
						player.sendMessage(ChatColor.YELLOW + "DrawWithMe Colors");
						player.sendMessage(ChatColor.GREEN + "------------------------");
						// Pink, Magenta and White have no color code of their own, so they show in
						// the white left by the comma before them.
						player.sendMessage(ChatColor.BLACK +"Black" + ChatColor.WHITE + "," +
								ChatColor.RED +"Red" + ChatColor.WHITE + "," +
								ChatColor.DARK_GREEN +"Green" + ChatColor.WHITE + "," +
								ChatColor.WHITE +"Brown" + ChatColor.WHITE + "," +
								ChatColor.DARK_BLUE +"Dark Blue" + ChatColor.WHITE + "," +
								ChatColor.DARK_PURPLE +"Purple" + ChatColor.WHITE + "," +
								ChatColor.DARK_AQUA +"Cyan" + ChatColor.WHITE + "," +
								ChatColor.GRAY +"Light Gray" + ChatColor.WHITE + "," +
								ChatColor.DARK_GRAY +"Gray" + ChatColor.WHITE + "," +
								"Pink" + ChatColor.WHITE + "," + 
								ChatColor.GREEN +"Lime" + ChatColor.WHITE + "," + 
								ChatColor.YELLOW + "Yellow" + ChatColor.WHITE + "," + 
								ChatColor.AQUA +"Light Blue" + ChatColor.WHITE + "," + 
								"Magenta" + ChatColor.WHITE + "," + 
								ChatColor.GOLD +"Orange" + ChatColor.WHITE + "," + 
								"White");
					} else {
						// A color can only be set on an existing entry, because /draw resets it to
						// WHITE anyway when drawing starts.
						if (track.containsKey(player)) {
							if (args[0].equalsIgnoreCase("red")
									|| args[0].equalsIgnoreCase("white")
									|| args[0].equalsIgnoreCase("black")
									|| args[0].equalsIgnoreCase("green")
									|| args[0].equalsIgnoreCase("brown")
									|| args[0].equalsIgnoreCase("darkblue")
									|| args[0].equalsIgnoreCase("purple")
									|| args[0].equalsIgnoreCase("cyan")
									|| args[0].equalsIgnoreCase("lightgray")
									|| args[0].equalsIgnoreCase("gray")
									|| args[0].equalsIgnoreCase("pink")
									|| args[0].equalsIgnoreCase("lime")
									|| args[0].equalsIgnoreCase("yellow")
									|| args[0].equalsIgnoreCase("lightblue")
									|| args[0].equalsIgnoreCase("magenta")
									|| args[0].equalsIgnoreCase("orange")) {

								// Extra arguments are ignored. The name is stored with the
								// player's capitalisation, which EnvListen matches ignoring case.
								track.put(player, args[0]);
								player.sendMessage(ChatColor.GREEN
										+ "Color changed to " + args[0]);
							} else {
								player.sendMessage(ChatColor.RED
										+ "Usage: /drawcolor white|red|black|green|brown|darkblue|purple|cyan|lightgray|gray|pink|lime|yellow|lightblue|magenta|orange");
							}
						} else {
							player.sendMessage(ChatColor.RED
									+ "You must be drawing to change color.");
						}
					}
				} else {
					player.sendMessage(ChatColor.RED
							+ "Usage: /drawcolor white|red|black|green|brown|darkblue|purple|cyan|lightgray|gray|pink|lime|yellow|lightblue|magenta|orange");
				}
			} else {
				player.sendMessage(ChatColor.RED
						+ "You don't have permission to change your draw color.");
			}
		} else if (commandLabel.equalsIgnoreCase("drawtype")) {
			if (player.hasPermission("drawwithme.drawtype")) {
				if (args.length > 0) {
					if (args[0].equalsIgnoreCase("move")
							|| args[0].equalsIgnoreCase("look")) {
						// The outer test already limits the argument to move or look, so one of
						// these two branches always runs. The stored value gets fixed
						// capitalisation, Look or Move.
						if (args[0].equalsIgnoreCase("LOOK")) {
							getConfig().set(player.getName() + ".DrawType",
									"Look");
							// Saved right away, but EnvListen sets Move again on the player's next
							// join.
							saveConfig();
							player.sendMessage(ChatColor.GREEN
									+ "Draw Type Set to 'Look'");
						} else if (args[0].equalsIgnoreCase("MOVE")) {
							getConfig().set(player.getName() + ".DrawType",
									"Move");
							saveConfig();
							player.sendMessage(ChatColor.GREEN
									+ "Draw Type Set to 'Move'");
						}
					} else {
						player.sendMessage(ChatColor.RED
								+ "Usage: /drawtype move|look");
					}
				} else {
					player.sendMessage(ChatColor.RED
							+ "Usage: /drawtype move|look");
				}
			} else {
				player.sendMessage(ChatColor.RED
						+ "You don't have permission to change your draw type.");
			}
		}
		// Every path sends its own reply, so true keeps Bukkit from adding the usage text.
		return true;
	}

}

/*
 * Paints wool under or in front of players who are drawing, on each move event. A player draws
 * while Main.plugin.track holds an entry for them, and that entry's color name picks the wool data
 * value. The per-player DrawType in the plugin config picks which block is painted. Losing the
 * drawwithme.draw permission ends drawing on the next move, and each join resets DrawType to Move
 * and saves the config.
 */
package me.welmezo.tracker;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class EnvListen implements Listener {

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		// Move events fire when the player turns their head as well as when they walk, so a
		// drawing player paints on each of them.
		if (e.getPlayer().hasPermission("drawwithme.draw")) {
			if (Main.plugin.track.containsKey(e.getPlayer())) {
				Block b = null;
				// The ".DrawType" value under the player's name picks the block. Any value other
				// than Move or Look, or none, gets the same downward search as Move.
				if ("Move".equalsIgnoreCase(Main.plugin.getConfig()
						.getString(e.getPlayer().getName() + ".DrawType"))) {
					// Example: a player standing with feet at y 64 is first checked at y 63, which
					// is solid, so y 63 is painted. While jumping at y 65.5, the checks are 64.5
					// and then 63.5, which lands in block 63.
					Location l = e.getPlayer().getLocation();
					Block bl = e.getPlayer().getWorld().getBlockAt(l);
					// The first block checked is one below the player's location. The search steps
					// down until it finds a non-air block, and that block is painted. Over the void it
					// stops at y 0 and paints nothing.
					do {
						l.setY(l.getY() - 1);
						bl = e.getPlayer().getWorld().getBlockAt(l);
					} while (bl.getType() == Material.AIR && l.getY() >= 1);
					if (bl.getType() == Material.AIR) {
						return;
					}
					b = e.getPlayer().getWorld().getBlockAt(l);
				} else if ("Look".equalsIgnoreCase(Main.plugin.getConfig()
						.getString(e.getPlayer().getName() + ".DrawType"))) {
					// Look paints the block in the player's line of sight, searched up to 100000
					// blocks away.
					b = e.getPlayer().getTargetBlock(null, 100000);
				} else {
					Location l = e.getPlayer().getLocation();
					Block bl = e.getPlayer().getWorld().getBlockAt(l);
					do {
						l.setY(l.getY() - 1);
						bl = e.getPlayer().getWorld().getBlockAt(l);
					} while (bl.getType() == Material.AIR && l.getY() >= 1);
					if (bl.getType() == Material.AIR) {
						return;
					}
					b = e.getPlayer().getWorld().getBlockAt(l);
				}
				// The block becomes wool first, and the chain below then sets its data value from
				// the tracked color name. The match ignores case because /drawcolor stores the
				// name as typed. A name that matches no branch sets no data value.
				b.setType(Material.WOOL);
				if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("WHITE")) {
					b.setData((byte) 0);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("BLACK")) {
					b.setData((byte) 15);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("RED")) {
					b.setData((byte) 14);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("GREEN")) {
					b.setData((byte) 13);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("BROWN")) {
					b.setData((byte) 12);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("DARKBLUE")) {
					b.setData((byte) 11);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("PURPLE")) {
					b.setData((byte) 10);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("CYAN")) {
					b.setData((byte) 9);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("LIGHTGRAY")) {
					b.setData((byte) 8);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("GRAY")) {
					b.setData((byte) 7);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("PINK")) {
					b.setData((byte) 6);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("LIME")) {
					b.setData((byte) 5);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("YELLOW")) {
					b.setData((byte) 4);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("LIGHTBLUE")) {
					b.setData((byte) 3);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("MAGENTA")) {
					b.setData((byte) 2);
				} else if (Main.plugin.track.get(e.getPlayer())
						.equalsIgnoreCase("ORANGE")) {
					b.setData((byte) 1);
				}
			}
		} else {
			// A player who is still tracked without the permission, for example after losing it
			// while drawing, is dropped from drawing and told so.
			if (Main.plugin.track.containsKey(e.getPlayer())) {
				Main.plugin.track.remove(e.getPlayer());
				e.getPlayer().sendMessage(
						ChatColor.RED + "You are no longer Drawing..");
			}
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// Every join overwrites the stored DrawType with Move and saves the file, so a Look choice
		// lasts only until the player rejoins.
		Main.plugin.getConfig().set(e.getPlayer().getName() + ".DrawType",
				"Move");
		Main.plugin.saveConfig();
	}

}

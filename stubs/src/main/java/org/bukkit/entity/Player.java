// Stand-in for the Bukkit API: a player of the stand-in server, who has every permission while op.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final World world;
	private Location location;
	private boolean op;

	public Player(String name, World world, Location location) {
		this.name = name;
		this.world = world;
		this.location = location;
	}

	public String getName() {
		return this.name;
	}

	/** Permissions are not declared in plugin.yml, so each one defaults to op. */
	public boolean hasPermission(String permission) {
		return this.op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + this.name + "] " + message);
	}

	public World getWorld() {
		return this.world;
	}

	/** A copy, so that moving it does not move the player. */
	public Location getLocation() {
		Location l = this.location;
		return new Location(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
	}

	public void teleport(Location location) {
		this.location = location;
	}

	/**
	 * Steps along the line of sight from eye height and returns the first block that is not AIR,
	 * else the last one reached within maxDistance. Only AIR is looked through.
	 */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		double yaw = Math.toRadians(this.location.getYaw());
		double pitch = Math.toRadians(this.location.getPitch());
		Block block = null;
		for (double d = 0; d <= maxDistance; d += 0.05) {
			block = this.world.getBlockAt(
					(int) Math.floor(this.location.getX() - Math.sin(yaw) * Math.cos(pitch) * d),
					(int) Math.floor(this.location.getY() + 1.62 - Math.sin(pitch) * d),
					(int) Math.floor(this.location.getZ() + Math.cos(yaw) * Math.cos(pitch) * d));
			if (block.getType() != Material.AIR) {
				break;
			}
		}
		return block;
	}
}

// Stand-in for the Bukkit API: one flat world, GRASS at y 0 below x 1000, else AIR (the void) until a block is set.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.block.Block;

public class World {

	private final HashMap<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();

	public Block getBlockAt(Location location) {
		return getBlockAt((int) Math.floor(location.getX()), (int) Math.floor(location.getY()),
				(int) Math.floor(location.getZ()));
	}

	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		Block block = this.blocks.get(key);
		if (block == null) {
			block = new Block(y == 0 && x < 1000 ? Material.GRASS : Material.AIR);
			this.blocks.put(key, block);
		}
		return block;
	}
}

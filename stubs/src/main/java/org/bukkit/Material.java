// Stand-in for the Bukkit API: the block types the plugin and the flat world use.
package org.bukkit;

public enum Material {
	AIR, GRASS, WOOL
}

// Stand-in for the Bukkit API: one block's type and data.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private Material type;
	private byte data;

	public Block(Material type) {
		this.type = type;
	}

	public Material getType() {
		return this.type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public byte getData() {
		return this.data;
	}

	public void setData(byte data) {
		this.data = data;
	}
}

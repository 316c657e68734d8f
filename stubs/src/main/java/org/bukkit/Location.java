// Stand-in for the Bukkit API: a place and a facing.
package org.bukkit;

public class Location {

	private final double x;
	private double y;
	private final double z;
	private final float yaw;
	private final float pitch;

	/**
	 * Unlike Bukkit's Location, it takes and holds no World.
	 */
	public Location(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getZ() {
		return this.z;
	}

	public float getYaw() {
		return this.yaw;
	}

	public float getPitch() {
		return this.pitch;
	}
}

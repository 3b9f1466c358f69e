// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.world.item;

public class Item {
	final int durability;

	public Item(int durability) {
		this.durability = durability;
	}
}

// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class Block {
	public Item asItem() {
		return Items.AIR;
	}
}

// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.world.level.block;

public class Blocks {
	public static final Block AIR = new Block();
}

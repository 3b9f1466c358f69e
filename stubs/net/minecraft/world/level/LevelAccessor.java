// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.world.level;

public interface LevelAccessor {
}

// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.sounds;

public enum SoundSource {
	NEUTRAL
}

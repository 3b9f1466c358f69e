// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.core.particles;

public enum ParticleTypes {
	CRIT
}

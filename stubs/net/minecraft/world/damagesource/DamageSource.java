// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.world.damagesource;

public record DamageSource(DamageTypes type) {
	public boolean is(DamageTypes type) {
		return this.type == type;
	}
}

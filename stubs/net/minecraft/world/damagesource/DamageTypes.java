// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.world.damagesource;

public enum DamageTypes {
	IN_FIRE, ON_FIRE, LAVA, FALL, SONIC_BOOM, EXPLOSION, ARROW, TRIDENT, MOB_ATTACK, GENERIC_KILL, FELL_OUT_OF_WORLD
}

// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	HEAD, CHEST, LEGS, FEET
}

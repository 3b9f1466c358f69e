// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}

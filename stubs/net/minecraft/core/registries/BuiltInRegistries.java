// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
	public static final Registry<Item> ITEM = new Registry<>();
	public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();

	static {
		SOUND_EVENT.register("entity.iron_golem.damage", new SoundEvent(ResourceLocation.parse("entity.iron_golem.damage")));
	}
}

// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
	private final Map<ResourceLocation, T> values = new HashMap<>();
	private final Map<T, ResourceLocation> keys = new HashMap<>();

	public T register(String id, T value) {
		ResourceLocation key = ResourceLocation.parse(id);
		values.put(key, value);
		keys.put(value, key);
		return value;
	}

	public T getValue(ResourceLocation key) {
		// Unknown key gives null here; Minecraft's item registry gives air.
		return values.get(key);
	}

	public ResourceLocation getKey(T value) {
		return keys.get(value);
	}
}

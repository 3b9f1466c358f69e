// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Items {
	public static final Item AIR = register("air", 0);
	public static final Item ELYTRA = register("elytra", 432);
	public static final Item LEATHER_HELMET = register("leather_helmet", 55);
	public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", 80);
	public static final Item LEATHER_LEGGINGS = register("leather_leggings", 75);
	public static final Item LEATHER_BOOTS = register("leather_boots", 65);
	public static final Item IRON_HELMET = register("iron_helmet", 165);
	public static final Item IRON_CHESTPLATE = register("iron_chestplate", 240);
	public static final Item IRON_LEGGINGS = register("iron_leggings", 225);
	public static final Item IRON_BOOTS = register("iron_boots", 195);
	public static final Item NETHERITE_HELMET = register("netherite_helmet", 407);
	public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", 592);
	public static final Item NETHERITE_LEGGINGS = register("netherite_leggings", 555);
	public static final Item NETHERITE_BOOTS = register("netherite_boots", 481);

	/**
	 * Minecraft's Item takes a properties object, not a bare durability number as here.
	 */
	private static Item register(String id, int durability) {
		return BuiltInRegistries.ITEM.register(id, new Item(durability));
	}
}

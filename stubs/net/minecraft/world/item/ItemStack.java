// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null);
	private Item item;
	private int damage;

	public ItemStack(Item item) {
		this.item = item;
	}

	public Item getItem() {
		return item == null ? Items.AIR : item;
	}

	public int getDamageValue() {
		return damage;
	}

	/** Nothing on an empty or unbreakable stack; at its durability the stack breaks and turns empty. */
	public void hurtAndBreak(int amount, ServerLevel level, LivingEntity player, Consumer<Item> onBroken) {
		if (item == null || item.durability <= 0)
			return;
		damage += amount;
		if (damage >= item.durability) {
			Item broken = item;
			item = null;
			damage = 0;
			onBroken.accept(broken);
		}
	}
}

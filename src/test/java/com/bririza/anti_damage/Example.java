package com.bririza.anti_damage;

import com.bririza.anti_damage.procedures.AntiDamageProcedure;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Plays the host's part once: loads the mod, dresses an entity in the set named by the first
 * argument and hits it with the damage type and amount of the next two, such as "iron mob_attack 3.7".
 */
public class Example {
	public static void main(String[] args) {
		new AntiDamageMod();
		Items.AIR.getClass(); // the host fills the item registry at start; loading Items does that here
		IEventBus gameBus = BusBuilder.builder().build();
		gameBus.register(AntiDamageProcedure.class);
		ServerLevel level = new ServerLevel();
		LivingEntity entity = new LivingEntity(level, 0.5, 64, 0.5);
		String[] pieces = { "helmet", "chestplate", "leggings", "boots" };
		for (EquipmentSlot slot : EquipmentSlot.values())
			entity.setItemSlot(slot, new ItemStack(BuiltInRegistries.ITEM.getValue(ResourceLocation.parse(args[0] + "_" + pieces[slot.ordinal()]))));
		LivingIncomingDamageEvent hit = gameBus.post(
				new LivingIncomingDamageEvent(entity, new DamageSource(DamageTypes.valueOf(args[1].toUpperCase())), Float.parseFloat(args[2])));
		System.out.println("cancelled: " + hit.isCanceled());
		for (EquipmentSlot slot : EquipmentSlot.values())
			System.out.println(slot + ": " + BuiltInRegistries.ITEM.getKey(entity.getItemBySlot(slot).getItem()) + " damage "
					+ entity.getItemBySlot(slot).getDamageValue());
		System.out.println("particles: " + level.particles);
		System.out.println("sounds: " + level.sounds);
	}
}

/*
 * Intercepts damage to living entities and, when the victim wears a full matching armor set, can
 * stop the hit and make the armor absorb it instead. The event handler passes the entity's level,
 * position, damage source and amount into a private routine. That routine first reduces the worn
 * set to one material label, then runs only the branch for that label. The metal, leather and
 * netherite branches skip some damage types, wear the armor down on the server, show crit
 * particles, play the iron golem damage sound and cancel the event; netherite handles fire apart,
 * and wool only spawns particles.
 */
package com.bririza.anti_damage.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber
public class AntiDamageProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingIncomingDamageEvent event) {
		// Position comes from the entity at the moment of the hit and is used only for particles
		// and sound; the event itself is handed on so the branches can cancel it.
		if (event.getEntity() != null) {
			execute(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getSource(),
					event.getEntity(), event.getAmount());
		}
	}

	/**
	 * Entry point for callers without an event: the null event makes every cancellation step do
	 * nothing, so armor still loses durability and effects still play, but the damage is not
	 * prevented.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, DamageSource damagesource, Entity entity, double amount) {
		execute(null, world, x, y, z, damagesource, entity, amount);
	}

	/**
	 * The four material tests each overwrite armor_type in turn, so the last test that passes sets
	 * the label. Each label is an exact word, so at most one of the branches below matches it.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, DamageSource damagesource, Entity entity,
			double amount) {
		// With no source or no entity there is nothing to classify or cancel, so the hit is left
		// alone.
		if (damagesource == null || entity == null)
			return;
		// An empty label matches no branch, so the hit passes through untouched. For example, a
		// player missing only boots fails the metal test on FEET and fails every material test,
		// because the air item's id contains none of the words.
		String armor_type = "";
		// A full armor set (no elytra) counts as metal unless one of the material checks below matches
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.HEAD) : ItemStack.EMPTY).getItem() != Blocks.AIR.asItem()
				&& (entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY).getItem() != Blocks.AIR.asItem()
				&& (entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY).getItem() != Items.ELYTRA
				&& (entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.LEGS) : ItemStack.EMPTY).getItem() != Blocks.AIR.asItem()
				&& (entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.FEET) : ItemStack.EMPTY).getItem() != Blocks.AIR.asItem()) {
			armor_type = "metal";
		}
		// Each material test reads all four slot item ids as namespace:path strings and needs the
		// word in every one. A mixed set, such as a leather helmet with iron boots, fails here and
		// keeps the metal label.
		if (BuiltInRegistries.ITEM.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.HEAD) : ItemStack.EMPTY).getItem())
				.toString().contains("leather")
				&& BuiltInRegistries.ITEM.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY)
						.getItem()).toString().contains("leather")
				&& BuiltInRegistries.ITEM.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.LEGS) : ItemStack.EMPTY)
						.getItem()).toString().contains("leather")
				&& BuiltInRegistries.ITEM.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.FEET) : ItemStack.EMPTY)
						.getItem()).toString().contains("leather")) {
			armor_type = "leather";
		}
		// Because && binds tighter than ||, this passes when all four ids contain cloth or when
		// all four contain wool. A set mixing cloth and wool pieces fails both halves.
		if (BuiltInRegistries.ITEM.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.HEAD) : ItemStack.EMPTY).getItem())
				.toString().contains("cloth")
				&& BuiltInRegistries.ITEM.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY)
						.getItem()).toString().contains("cloth")
				&& BuiltInRegistries.ITEM.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.LEGS) : ItemStack.EMPTY)
						.getItem()).toString().contains("cloth")
				&& BuiltInRegistries.ITEM.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.FEET) : ItemStack.EMPTY)
						.getItem()).toString().contains("cloth")
				|| BuiltInRegistries.ITEM
						.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.HEAD) : ItemStack.EMPTY).getItem()).toString()
						.contains("wool")
						&& BuiltInRegistries.ITEM
								.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY).getItem())
								.toString().contains("wool")
						&& BuiltInRegistries.ITEM
								.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.LEGS) : ItemStack.EMPTY).getItem())
								.toString().contains("wool")
						&& BuiltInRegistries.ITEM
								.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.FEET) : ItemStack.EMPTY).getItem())
								.toString().contains("wool")) {
			armor_type = "wool";
		}
		// Tested last, so a set whose four ids all contain netherite ends up labelled netherite
		// even if an earlier test also matched.
		if (BuiltInRegistries.ITEM.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.HEAD) : ItemStack.EMPTY).getItem())
				.toString().contains("netherite")
				&& BuiltInRegistries.ITEM.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY)
						.getItem()).toString().contains("netherite")
				&& BuiltInRegistries.ITEM.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.LEGS) : ItemStack.EMPTY)
						.getItem()).toString().contains("netherite")
				&& BuiltInRegistries.ITEM.getKey((entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.FEET) : ItemStack.EMPTY)
						.getItem()).toString().contains("netherite")) {
			armor_type = "netherite";
		}
		// Blocked hits wear down each armor piece by the incoming damage instead of hurting the entity
		if ((armor_type.contains("metal") && !damagesource.is(DamageTypes.IN_FIRE)) && !damagesource.is(DamageTypes.LAVA)
				&& !damagesource.is(DamageTypes.SONIC_BOOM) && !damagesource.is(DamageTypes.FALL)
				&& !damagesource.is(DamageTypes.GENERIC_KILL) && !damagesource.is(DamageTypes.FELL_OUT_OF_WORLD)) {
			// Wear equals the damage cast to int, which truncates: 6.9 damage becomes 6 for each
			// of the four pieces, and anything under 1.0 becomes 0 even though the hit is still
			// cancelled. Durability is only changed on a ServerLevel, and the empty callback adds
			// nothing when a piece breaks.
			if (world instanceof ServerLevel _level)
				(entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.HEAD) : ItemStack.EMPTY).hurtAndBreak((int) (amount), _level,
						null, _brokenItem -> {
						});
			if (world instanceof ServerLevel _level)
				(entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY).hurtAndBreak((int) (amount), _level,
						null, _brokenItem -> {
						});
			if (world instanceof ServerLevel _level)
				(entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.LEGS) : ItemStack.EMPTY).hurtAndBreak((int) (amount), _level,
						null, _brokenItem -> {
						});
			if (world instanceof ServerLevel _level)
				(entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.FEET) : ItemStack.EMPTY).hurtAndBreak((int) (amount), _level,
						null, _brokenItem -> {
						});
			// Sixteen crit particles, spread by up to one block on each axis around the entity's
			// position, sent from the server only.
			if (world instanceof ServerLevel _level)
				_level.sendParticles(ParticleTypes.CRIT, x, y, z, 16, 1, 1, 1, 0.1);
			// Server side, the sound goes out to nearby players; on a client level it plays
			// locally. The sound id is parsed and looked up again on every hit.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z),
							BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.iron_golem.damage")), SoundSource.NEUTRAL, 1, 1);
				} else {
					_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.iron_golem.damage")),
							SoundSource.NEUTRAL, 1, 1, false);
				}
			}
			// Cancelling the incoming damage event is what actually keeps the entity's health;
			// with the null-event overload this step is skipped.
			if (event instanceof ICancellableEvent _cancellable)
				_cancellable.setCanceled(true);
		}
		// Leather lets more through than metal: fire, lava, fall, explosions, sonic boom, arrows,
		// tridents, kill and out-of-world damage all hit normally.
		if (armor_type.contains("leather") && !damagesource.is(DamageTypes.IN_FIRE) && !damagesource.is(DamageTypes.LAVA)
				&& !damagesource.is(DamageTypes.FALL) && !damagesource.is(DamageTypes.EXPLOSION) && !damagesource.is(DamageTypes.SONIC_BOOM)
				&& !damagesource.is(DamageTypes.ARROW) && !damagesource.is(DamageTypes.TRIDENT)
				&& !damagesource.is(DamageTypes.GENERIC_KILL) && !damagesource.is(DamageTypes.FELL_OUT_OF_WORLD)) {
			// Same rule as the metal branch: the truncated amount is taken from each of the four
			// leather pieces.
			if (world instanceof ServerLevel _level)
				(entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.HEAD) : ItemStack.EMPTY).hurtAndBreak((int) (amount), _level,
						null, _brokenItem -> {
						});
			if (world instanceof ServerLevel _level)
				(entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY).hurtAndBreak((int) (amount), _level,
						null, _brokenItem -> {
						});
			if (world instanceof ServerLevel _level)
				(entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.LEGS) : ItemStack.EMPTY).hurtAndBreak((int) (amount), _level,
						null, _brokenItem -> {
						});
			if (world instanceof ServerLevel _level)
				(entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.FEET) : ItemStack.EMPTY).hurtAndBreak((int) (amount), _level,
						null, _brokenItem -> {
						});
			// The visual and audio feedback is identical to the metal branch, so a player cannot
			// tell the two materials apart by effects.
			if (world instanceof ServerLevel _level)
				_level.sendParticles(ParticleTypes.CRIT, x, y, z, 16, 1, 1, 1, 0.1);
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z),
							BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.iron_golem.damage")), SoundSource.NEUTRAL, 1, 1);
				} else {
					_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.iron_golem.damage")),
							SoundSource.NEUTRAL, 1, 1, false);
				}
			}
			// As with metal, the hit is prevented only when a real cancellable event was passed
			// in.
			if (event instanceof ICancellableEvent _cancellable)
				_cancellable.setCanceled(true);
		}
		// Wool gets no protection at all: no wear, no sound and no cancellation. It only makes a
		// particle call, with a count of zero instead of sixteen, and the damage is left
		// untouched.
		if (armor_type.contains("wool")) {
			// Only a ServerLevel can send particles to clients, so nothing is shown when a client
			// level is passed in.
			if (world instanceof ServerLevel _level)
				_level.sendParticles(ParticleTypes.CRIT, x, y, z, 0, 1, 1, 1, 0.1);
		}
		// Fall, sonic boom, kill and out-of-world damage pass through netherite untouched.
		if (armor_type.contains("netherite") && !damagesource.is(DamageTypes.FALL) && !damagesource.is(DamageTypes.SONIC_BOOM)
				&& !damagesource.is(DamageTypes.GENERIC_KILL) && !damagesource.is(DamageTypes.FELL_OUT_OF_WORLD)) {
			// Netherite shrugs off fire and lava entirely without losing durability
			if (damagesource.is(DamageTypes.IN_FIRE) || damagesource.is(DamageTypes.LAVA) || damagesource.is(DamageTypes.ON_FIRE)) {
				// clearFire puts the entity out, so the burning ends and not just this one hit;
				// armor takes no wear on this path. It still runs with a null event, where the hit
				// itself is not cancelled.
				entity.clearFire();
				if (event instanceof ICancellableEvent _cancellable)
					_cancellable.setCanceled(true);
			} else {
				// Any other damage that got past the outer filter, such as explosions, arrows or
				// melee hits, is absorbed the same way as in the metal branch.
				if (world instanceof ServerLevel _level)
					(entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.HEAD) : ItemStack.EMPTY).hurtAndBreak((int) (amount), _level,
							null, _brokenItem -> {
							});
				if (world instanceof ServerLevel _level)
					(entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.CHEST) : ItemStack.EMPTY).hurtAndBreak((int) (amount),
							_level, null, _brokenItem -> {
							});
				if (world instanceof ServerLevel _level)
					(entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.LEGS) : ItemStack.EMPTY).hurtAndBreak((int) (amount),
							_level, null, _brokenItem -> {
							});
				if (world instanceof ServerLevel _level)
					(entity instanceof LivingEntity _livEnt ? _livEnt.getItemBySlot(EquipmentSlot.FEET) : ItemStack.EMPTY).hurtAndBreak((int) (amount),
							_level, null, _brokenItem -> {
							});
				// The same sixteen crit particles and golem sound as the other absorbing branches
				// follow the durability loss.
				if (world instanceof ServerLevel _level)
					_level.sendParticles(ParticleTypes.CRIT, x, y, z, 16, 1, 1, 1, 0.1);
				if (world instanceof Level _level) {
					if (!_level.isClientSide()) {
						_level.playSound(null, BlockPos.containing(x, y, z),
								BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.iron_golem.damage")), SoundSource.NEUTRAL, 1, 1);
					} else {
						_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.getValue(ResourceLocation.parse("entity.iron_golem.damage")),
								SoundSource.NEUTRAL, 1, 1, false);
					}
				}
				// Both the fire path and this path cancel the event, so a matched netherite set
				// only lets the four excluded damage types through.
				if (event instanceof ICancellableEvent _cancellable)
					_cancellable.setCanceled(true);
			}
		}
	}
}

/*
 * Checks the damage listener end to end: each test gets a fresh game bus with
 * AntiDamageProcedure's listeners on it and a ServerLevel stub, dresses a LivingEntity in armour,
 * posts a LivingIncomingDamageEvent, then reads back whether it was cancelled, the durability
 * damage on the four slots and the particle and sound lines the levels recorded. An absorbed hit
 * is expected to cancel the event, charge every piece the same whole number, send one burst of 16
 * crits and play one iron golem sound. The materials differ in which damage types they let
 * through, and netherite also quenches fire without cost.
 */
package com.bririza.anti_damage.procedures;

import static net.minecraft.world.damagesource.DamageTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.bririza.anti_damage.AntiDamageMod;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

class AntiDamageProcedureTest {
	static final Item[] IRON = { Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS };
	static final Item[] LEATHER = { Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE, Items.LEATHER_LEGGINGS, Items.LEATHER_BOOTS };
	static final Item[] NETHERITE = { Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS };
	/**
	 * The one particle line an absorbed hit should leave: sixteen crits, spread 1.0 on each axis.
	 */
	static final List<String> BURST = List.of("CRIT x16 spread 1.0,1.0,1.0 speed 0.1");
	/**
	 * Shared tail of the expected sound line, so the server form (playSound) and the client form
	 * (playLocalSound) can both be checked against it.
	 */
	static final String SOUND = " minecraft:entity.iron_golem.damage NEUTRAL 1.0 1.0";

	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty bus and a level
	 * with no particles or sounds.
	 */
	final IEventBus gameBus = BusBuilder.builder().build();
	final ServerLevel level = new ServerLevel();
	{
		// Registers the procedure's static listeners the way the host would for a class carrying
		// @EventBusSubscriber.
		gameBus.register(AntiDamageProcedure.class);
	}

	/**
	 * Pieces fill HEAD, CHEST, LEGS, FEET in enum order; passing fewer than four leaves the later
	 * slots empty.
	 */
	static LivingEntity dressed(Level level, Item... pieces) {
		LivingEntity entity = new LivingEntity(level, 0.5, 64, 0.5);
		for (int i = 0; i < pieces.length; i++)
			entity.setItemSlot(EquipmentSlot.values()[i], new ItemStack(pieces[i]));
		return entity;
	}

	/**
	 * Durability damage in slot order, so a list such as [3, 3, 3, 3] means every piece paid 3.
	 */
	static List<Integer> damage(LivingEntity entity) {
		return List.of(EquipmentSlot.values()).stream().map(slot -> entity.getItemBySlot(slot).getDamageValue()).toList();
	}

	/**
	 * A null type posts a null source, which the no-source case needs; the result is whether the
	 * event ended cancelled.
	 */
	boolean hit(LivingEntity entity, DamageTypes type, float amount) {
		return gameBus.post(new LivingIncomingDamageEvent(entity, type == null ? null : new DamageSource(type), amount)).isCanceled();
	}

	/**
	 * Reads particles and sounds from the test's own level field, so the entity must have been
	 * dressed in that level. The entity stands at 0.5, 64, 0.5, which lies in block 0, 64, 0.
	 */
	void assertAbsorbed(LivingEntity entity, DamageTypes type, float amount, int cost) {
		assertTrue(hit(entity, type, amount));
		assertEquals(List.of(cost, cost, cost, cost), damage(entity));
		assertEquals(BURST, level.particles);
		assertEquals(List.of("playSound" + SOUND + " at BlockPos[x=0, y=64, z=0]"), level.sounds);
	}

	/**
	 * Reads the records from the entity's own level, which lets it check the fresh levels that
	 * assertLetsThrough makes.
	 */
	void assertUntouched(LivingEntity entity, DamageTypes type) {
		assertFalse(hit(entity, type, 2), String.valueOf(type));
		assertEquals(List.of(0, 0, 0, 0), damage(entity));
		assertEquals(List.of(), ((ServerLevel) entity.level()).particles);
		assertEquals(List.of(), entity.level().sounds);
	}

	@Test
	void theHostLoadsTheModAndTheProcedureReceivesHits() throws Exception {
		new AntiDamageMod();
		try (InputStream toml = getClass().getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
			String modId = AntiDamageMod.class.getAnnotation(Mod.class).value();
			assertTrue(new String(toml.readAllBytes(), StandardCharsets.UTF_8).contains("modId=\"" + modId + "\""));
		}
		assertTrue(AntiDamageProcedure.class.isAnnotationPresent(EventBusSubscriber.class));
		assertTrue(hit(dressed(level, IRON), MOB_ATTACK, 1));
	}

	@Test
	void metalTurnsAHitIntoTruncatedDurabilityLoss() {
		// 3.7 is cut to 3 on each piece, not rounded up to 4.
		assertAbsorbed(dressed(level, IRON), MOB_ATTACK, 3.7f, 3);
	}

	@Test
	void leatherAbsorbsAnOrdinaryHit() {
		assertAbsorbed(dressed(level, LEATHER), MOB_ATTACK, 2, 2);
	}

	@Test
	void woolOnlyShowsOneParticleAndLetsTheHitLand() {
		// Four pieces registered under another namespace with durability 50; expected result: the
		// hit lands, nothing is worn, and one crit line with a count of 0 and no sound.
		Item[] wool = new Item[4];
		for (int i = 0; i < 4; i++)
			wool[i] = BuiltInRegistries.ITEM.register("othermod:wool_" + EquipmentSlot.values()[i].name().toLowerCase(), new Item(50));
		LivingEntity entity = dressed(level, wool);
		assertFalse(hit(entity, MOB_ATTACK, 5));
		assertEquals(List.of(0, 0, 0, 0), damage(entity));
		assertEquals(List.of("CRIT x0 spread 1.0,1.0,1.0 speed 0.1"), level.particles);
		assertEquals(List.of(), level.sounds);
	}

	@Test
	void netheriteQuenchesFireForFreeAndAbsorbsOtherHits() {
		LivingEntity entity = dressed(level, NETHERITE);
		// Each fire type must cancel and clear the burning; the later assertAbsorbed, expecting
		// exactly 4 wear and one particle line, shows the three fire hits cost no durability and
		// sent no particles.
		for (DamageTypes fire : List.of(IN_FIRE, LAVA, ON_FIRE)) {
			entity.setRemainingFireTicks(100);
			assertTrue(hit(entity, fire, 4));
			assertEquals(0, entity.getRemainingFireTicks());
		}
		assertEquals(List.of(), level.sounds);
		assertAbsorbed(entity, MOB_ATTACK, 4, 4);
	}

	@Test
	void otherCodeCallingExecuteWearsTheArmourButCancelsNothing() {
		// A listener on another bus calls execute directly, so the event is expected to stay
		// uncancelled even though the armour wears and the particles appear.
		IEventBus otherModBus = BusBuilder.builder().build();
		otherModBus.addListener(LivingIncomingDamageEvent.class, event -> AntiDamageProcedure.execute(event.getEntity().level(), 0.5, 64, 0.5,
				event.getSource(), event.getEntity(), event.getAmount()));
		LivingEntity entity = dressed(level, IRON);
		assertFalse(otherModBus.post(new LivingIncomingDamageEvent(entity, new DamageSource(MOB_ATTACK), 3)).isCanceled());
		assertEquals(List.of(3, 3, 3, 3), damage(entity));
		assertEquals(BURST, level.particles);
	}

	@Test
	void eachMaterialLetsItsOwnDamageTypesThrough() {
		assertLetsThrough(IRON, EnumSet.of(IN_FIRE, LAVA, SONIC_BOOM, FALL, GENERIC_KILL, FELL_OUT_OF_WORLD));
		assertLetsThrough(LEATHER, EnumSet.of(IN_FIRE, LAVA, FALL, EXPLOSION, SONIC_BOOM, ARROW, TRIDENT, GENERIC_KILL, FELL_OUT_OF_WORLD));
		assertLetsThrough(NETHERITE, EnumSet.of(FALL, SONIC_BOOM, GENERIC_KILL, FELL_OUT_OF_WORLD));
		// A set that mixes materials matches no word, so it is metal.
		assertLetsThrough(new Item[] { Items.LEATHER_HELMET, Items.IRON_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.IRON_BOOTS },
				EnumSet.of(IN_FIRE, LAVA, SONIC_BOOM, FALL, GENERIC_KILL, FELL_OUT_OF_WORLD));
	}

	/**
	 * Each damage type gets a freshly dressed entity in a new level, so wear and records from one
	 * type never carry into the next.
	 */
	void assertLetsThrough(Item[] set, Set<DamageTypes> through) {
		for (DamageTypes type : DamageTypes.values())
			if (through.contains(type))
				assertUntouched(dressed(new ServerLevel(), set), type);
			else
				assertTrue(hit(dressed(new ServerLevel(), set), type, 2), type + " is absorbed");
	}

	@Test
	void nothingHappensWithoutAFullSetALivingEntityOrASource() {
		// Three pieces only, then an elytra in the chest slot; neither counts as a full set.
		assertUntouched(dressed(level, Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS), MOB_ATTACK);
		assertUntouched(dressed(level, Items.IRON_HELMET, Items.ELYTRA, Items.IRON_LEGGINGS, Items.IRON_BOOTS), MOB_ATTACK);
		assertUntouched(dressed(level, IRON), null);
		// A null entity must simply leave the event uncancelled.
		assertFalse(hit(null, MOB_ATTACK, 2));
		// A plain Entity is not living, so a direct execute call must play no sound.
		AntiDamageProcedure.execute(level, 0, 64, 0, new DamageSource(MOB_ATTACK), new Entity(level, 0, 64, 0), 2);
		assertEquals(List.of(), level.sounds);
	}

	@Test
	void aPieceBrokenAtItsDurabilityLeavesAPartialSet() {
		LivingEntity entity = dressed(level, IRON);
		// 200 damage breaks the helmet (165) and the boots (195) but leaves the chestplate (240)
		// at 200 and the leggings (225) intact.
		assertTrue(hit(entity, MOB_ATTACK, 200));
		assertEquals(Items.AIR, entity.getItemBySlot(EquipmentSlot.HEAD).getItem());
		assertEquals(200, entity.getItemBySlot(EquipmentSlot.CHEST).getDamageValue());
		// With two slots now empty the set is partial, so the next hit lands.
		assertFalse(hit(entity, MOB_ATTACK, 1));
	}

	@Test
	void aClientSideLevelPlaysTheSoundLocallyAndKeepsTheDurability() {
		// A client-side Level still cancels the hit, but wears nothing and plays the sound through
		// playLocalSound.
		Level client = new Level(true);
		LivingEntity entity = dressed(client, IRON);
		assertTrue(hit(entity, MOB_ATTACK, 3));
		assertEquals(List.of(0, 0, 0, 0), damage(entity));
		assertEquals(List.of("playLocalSound" + SOUND), client.sounds);
	}
}

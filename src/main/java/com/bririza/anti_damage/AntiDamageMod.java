package com.bririza.anti_damage;

import net.neoforged.fml.common.Mod;

/** Constructed by the host. AntiDamageProcedure registers itself through @EventBusSubscriber. */
@Mod("anti_damage")
public class AntiDamageMod {
}

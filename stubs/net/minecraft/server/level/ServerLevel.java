// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level;

/** A server-side level that also keeps a plain record of the particles it was asked for. */
public class ServerLevel extends Level {
	public final List<String> particles = new ArrayList<>();

	public ServerLevel() {
		super(false);
	}

	public void sendParticles(ParticleTypes type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.add(type + " x" + count + " spread " + dx + "," + dy + "," + dz + " speed " + speed);
	}
}

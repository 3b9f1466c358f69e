// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/** Keeps a plain record of the sounds it was asked for, one line each. */
public class Level implements LevelAccessor {
	public final List<String> sounds = new ArrayList<>();
	private final boolean clientSide;

	public Level(boolean clientSide) {
		this.clientSide = clientSide;
	}

	public boolean isClientSide() {
		return clientSide;
	}

	public void playSound(Entity player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add("playSound " + sound.location() + " " + source + " " + volume + " " + pitch + " at " + pos);
	}

	public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		sounds.add("playLocalSound " + sound.location() + " " + source + " " + volume + " " + pitch);
	}
}

// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The host constructs the class that carries it, for the mod id it names. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
	String value();
}

// Plain stand-in for the host (Minecraft and NeoForge), which no registry serves.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The host registers each class that carries it on the game bus. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusSubscriber {
}

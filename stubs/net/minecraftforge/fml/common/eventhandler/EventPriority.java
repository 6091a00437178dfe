/* Stand-in of the host (Forge for Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraftforge.fml.common.eventhandler;

/** Listener order on the bus, first to last. */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }

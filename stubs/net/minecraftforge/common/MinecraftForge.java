/* Stand-in of the host (Forge for Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /** Not final here, so each test can start the game on a new bus. */
    public static EventBus EVENT_BUS = new EventBus();
}

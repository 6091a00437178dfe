/* Stand-in of the host (Forge for Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted after the world is drawn, with the camera matrices still set. */
public class RenderWorldLastEvent extends Event {
    public final float partialTicks;

    public RenderWorldLastEvent(float partialTicks) {
        this.partialTicks = partialTicks;
    }
}

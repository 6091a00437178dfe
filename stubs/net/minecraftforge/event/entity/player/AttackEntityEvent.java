/* Stand-in of the host (Forge for Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted when a player attacks an entity. */
public class AttackEntityEvent extends Event {
    /**
     * This cannot be cancelled, unlike Forge's event.
     */
    public final EntityPlayer entityPlayer;
    public final Entity target;

    public AttackEntityEvent(EntityPlayer entityPlayer, Entity target) {
        this.entityPlayer = entityPlayer;
        this.target = target;
    }
}

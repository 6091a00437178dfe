/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.multiplayer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.WorldSettings;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public class PlayerControllerMP {
    public WorldSettings.GameType gameType = WorldSettings.GameType.SURVIVAL;

    public boolean func_78747_a() {
        return gameType == WorldSettings.GameType.SPECTATOR;
    }

    public boolean func_78749_i() {
        return gameType == WorldSettings.GameType.CREATIVE;
    }

    /** The player attacks: the event is posted, then a living target takes a hit's damage. */
    public void attackEntity(EntityPlayer player, Entity target) {
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target));
        // Always 1 damage here, whatever the held item.
        if (target instanceof EntityLivingBase) ((EntityLivingBase) target).damage(1.0F);
    }
}

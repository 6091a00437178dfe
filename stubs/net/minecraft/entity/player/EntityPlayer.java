/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public boolean spectator;
    public int itemInUse;
    public ItemStack heldItem;

    public EntityPlayer(World world, String name) {
        super(world, name);
    }

    public boolean func_175149_v() {
        return spectator;
    }

    public int func_71052_bv() {
        return itemInUse;
    }
}

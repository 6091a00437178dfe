/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    public float field_71164_i, field_71155_g, field_71163_h, field_71154_f;

    public EntityPlayerSP(World world, String name) {
        super(world, name);
    }

    /** The rendered arm follows the view with a lag. */
    @Override
    public void onUpdate() {
        super.onUpdate();
        field_71164_i = field_71155_g;
        field_71163_h = field_71154_f;
        field_71155_g += (field_70125_A - field_71155_g) * 0.5F;
        field_71154_f += (field_70177_z - field_71154_f) * 0.5F;
    }
}

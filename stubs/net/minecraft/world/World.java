/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;

public class World {
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    private final Scoreboard scoreboard = new Scoreboard();

    public void spawn(Entity entity) {
        entity.field_70170_p = this;
        entities.add(entity);
        if (entity instanceof EntityPlayer) field_73010_i.add((EntityPlayer) entity);
    }

    /** The entities of that class whose boxes meet the box, in a new list. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> type, AxisAlignedBB box) {
        List<T> out = new ArrayList<>();
        for (Entity entity : entities) {
            // This includes spectators. Minecraft's version leaves spectators out.
            if (type.isInstance(entity) && entity.func_174813_aQ().intersects(box)) out.add((T) entity);
        }
        return out;
    }

    public Entity func_73045_a(int id) {
        for (Entity entity : entities) {
            if (entity.func_145782_y() == id) return entity;
        }
        return null;
    }

    public Scoreboard func_96441_U() {
        return scoreboard;
    }

    /** Packed light (block light low, sky light high): full daylight everywhere. */
    public int func_175626_b(BlockPos pos, int minimum) {
        return 15 << 20 | Math.max(minimum, 15) << 4;
    }
}

/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class Entity {
    private static int nextId;

    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70142_S, field_70137_T, field_70136_U;
    public float field_70177_z, field_70126_B, field_70125_A, field_70127_C;
    public float field_70131_O = 1.8F;
    public float width = 0.6F;
    /** The colour the game draws its box in. */
    public int color = 0xFF8060C0;
    public int field_70173_aa;
    public Entity field_70154_o;
    public String name;
    public boolean dead, invisible;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();

    public Entity(World world, String name) {
        field_70170_p = world;
        this.name = name;
    }

    /** Places the entity with no movement since the last tick. */
    public void setPosition(double x, double y, double z) {
        field_70142_S = field_70165_t = x;
        field_70137_T = field_70163_u = y;
        field_70136_U = field_70161_v = z;
    }

    /** One tick: the last-tick position and rotation are kept, the age advances. */
    public void onUpdate() {
        field_70142_S = field_70165_t;
        field_70137_T = field_70163_u;
        field_70136_U = field_70161_v;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        field_70173_aa++;
    }

    public int func_145782_y() {
        return id;
    }

    public String func_70005_c_() {
        return name;
    }

    /**
     * Gives the bare name, without the team formatting and hover text the game adds.
     */
    public IChatComponent func_145748_c_() {
        return () -> name;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public AxisAlignedBB func_174813_aQ() {
        return new AxisAlignedBB(field_70165_t - width / 2, field_70163_u, field_70161_v - width / 2,
                field_70165_t + width / 2, field_70163_u + field_70131_O, field_70161_v + width / 2);
    }

    public float func_70111_Y() {
        return 0.1F;
    }

    public boolean func_70089_S() {
        return !dead;
    }

    /**
     * Any live entity counts as hittable here, unlike the game's base Entity, which returns false
     * and leaves this to subclasses.
     */
    public boolean func_70067_L() {
        return !dead;
    }

    /**
     * The player is ignored here, while the game shows invisible entities to spectators.
     */
    public boolean func_98034_c(EntityPlayer player) {
        return invisible;
    }

    public double func_70068_e(Entity other) {
        double x = field_70165_t - other.field_70165_t;
        double y = field_70163_u - other.field_70163_u;
        double z = field_70161_v - other.field_70161_v;
        return x * x + y * y + z * z;
    }

    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }

    public Vec3 func_174824_e(float partialTicks) {
        return new Vec3(field_70142_S + (field_70165_t - field_70142_S) * partialTicks,
                field_70137_T + (field_70163_u - field_70137_T) * partialTicks + func_70047_e(),
                field_70136_U + (field_70161_v - field_70136_U) * partialTicks);
    }

    public boolean canRiderInteract() {
        return false;
    }
}

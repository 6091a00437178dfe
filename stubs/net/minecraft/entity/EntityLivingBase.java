/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    public float health = 20.0F, maxHealth = 20.0F, absorption;
    public int field_70737_aN;
    public boolean field_82175_bq;
    private int swingTicks;

    public EntityLivingBase(World world, String name) {
        super(world, name);
    }

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return maxHealth;
    }

    public float func_110139_bj() {
        return absorption;
    }

    /** Takes the damage and starts the hurt time; at no health the entity dies. */
    public void damage(float amount) {
        health = Math.max(0.0F, health - amount);
        field_70737_aN = 10;
        dead = health <= 0.0F;
    }

    /** Starts a six-tick arm swing. */
    public void swingItem() {
        // This always restarts the swing. Minecraft ignores a call in the first half of a swing.
        field_82175_bq = true;
        swingTicks = 0;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (field_70737_aN > 0) field_70737_aN--;
        if (field_82175_bq && ++swingTicks >= 6) {
            field_82175_bq = false;
            swingTicks = 0;
        }
    }

    /** Swing progress 0..1, smoothed between ticks. */
    public float func_70678_g(float partialTicks) {
        return field_82175_bq ? Math.min(1.0F, (swingTicks + partialTicks) / 6.0F) : 0.0F;
    }

    /** Line of sight: nothing in the stand-in world blocks it. */
    public boolean func_70685_l(Entity entity) {
        return entity.field_70170_p == field_70170_p;
    }
}

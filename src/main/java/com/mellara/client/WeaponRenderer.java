/*
 * Replaces the first-person item renderer with a subclass that offsets and scales the held item
 * and re-poses swords, following MotionConfig. Installer runs on a client tick, checks that the
 * stock renderer is still in place, copies its state through reflection and swaps the new instance
 * into both references. func_78440_a reads the private held item and equip progress, then defers
 * to the superclass or draws through renderSword. The firstPerson flag it sets lets func_178099_a
 * apply weaponScale only inside that call.
 */
package com.mellara.client;

import com.mellara.MellaRa;
import com.mellara.config.MotionConfig;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemMap;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MathHelper;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

import org.apache.logging.log4j.LogManager;

/** First-person item renderer with a sword block-hit animation and weapon offset and scale settings. */
public final class WeaponRenderer extends ItemRenderer {
    private final Minecraft client;
    /**
     * Superclass private fields, each found under either of two names; they supply the held stack
     * and the equip progress.
     */
    private final Field held;
    private final Field equip;
    private final Field previousEquip;
    private boolean firstPerson;
    /**
     * Set once a reflective read fails; from then on every frame falls back to the superclass.
     */
    private boolean broken;

    private WeaponRenderer(Minecraft minecraft) {
        super(minecraft);
        client = minecraft;
        held = ReflectionHelper.findField(ItemRenderer.class,
                "itemToRender", "field_78453_b");
        equip = ReflectionHelper.findField(ItemRenderer.class,
                "equippedProgress", "field_78454_c");
        previousEquip = ReflectionHelper.findField(ItemRenderer.class,
                "prevEquippedProgress", "field_78451_d");
    }

    /**
     * No stack, a map or a disabled feature means no change; with weaponsOnly set, only swords,
     * axes and bows qualify.
     */
    public static boolean selected(ItemStack stack, MotionConfig config) {
        if (!config.weaponEnabled || stack == null || stack.func_77973_b() instanceof ItemMap) {
            return false;
        }
        Item item = stack.func_77973_b();
        return !config.weaponsOnly || item instanceof ItemSword || item instanceof ItemAxe
                || item instanceof ItemBow;
    }

    @Override
    public void func_78440_a(float partialTicks) {
        ItemStack stack;
        float equipped;
        try {
            stack = (ItemStack) held.get(this);
            // Interpolates the previous and current equip progress and inverts the result.
            // Previous 0.8, current 1.0 and partialTicks 0.5 give 0.9, so equipped is 0.1.
            equipped = 1.0f - (previousEquip.getFloat(this) + (equip.getFloat(this)
                    - previousEquip.getFloat(this)) * partialTicks);
        } catch (IllegalAccessException e) {
            // The error is logged only on the first failure.
            if (!broken) {
                LogManager.getLogger("mellara").error(
                        "Cannot read weapon render state", e);
            }
            broken = true;
            super.func_78440_a(partialTicks);
            return;
        }
        MotionConfig config = MellaRa.config;
        // Also defers when there is no player, so renderSword can rely on field_71439_g.
        if (broken || client.field_71439_g == null || !selected(stack, config)) {
            super.func_78440_a(partialTicks);
            return;
        }
        GlStateManager.func_179094_E();
        // firstPerson is true only while this call is running; finally clears it even if rendering
        // throws.
        firstPerson = true;
        try {
            GlStateManager.func_179109_b(config.weaponX, config.weaponY, config.weaponZ);
            if (!config.blockHitAnimation || !(stack.func_77973_b() instanceof ItemSword)) {
                super.func_78440_a(partialTicks);
            } else {
                renderSword(stack, equipped, partialTicks, config.swingAmount);
            }
        } finally {
            firstPerson = false;
            GlStateManager.func_179121_F();
        }
    }

    @Override
    public void func_178099_a(EntityLivingBase entity, ItemStack stack,
            ItemCameraTransforms.TransformType type) {
        // Outside that window, or for any other transform type, the item is drawn unchanged.
        if (!firstPerson || type != ItemCameraTransforms.TransformType.FIRST_PERSON) {
            super.func_178099_a(entity, stack, type);
            return;
        }
        GlStateManager.func_179094_E();
        try {
            float size = MellaRa.config.weaponScale;
            GlStateManager.func_179152_a(size, size, size);
            super.func_178099_a(entity, stack, type);
        } finally {
            GlStateManager.func_179121_F();
        }
    }

    private void renderSword(ItemStack stack, float equipped, float partialTicks,
            float amount) {
        EntityPlayerSP player = client.field_71439_g;
        float pitch = player.field_70127_C + (player.field_70125_A
                - player.field_70127_C) * partialTicks;
        float yaw = player.field_70126_B + (player.field_70177_z
                - player.field_70126_B) * partialTicks;
        GlStateManager.func_179094_E();
        GlStateManager.func_179114_b(pitch, 1.0f, 0.0f, 0.0f);
        GlStateManager.func_179114_b(yaw, 0.0f, 1.0f, 0.0f);
        RenderHelper.func_74519_b();
        GlStateManager.func_179121_F();
        // Samples at the player's position raised by func_70047_e, then passes the low 16 bits and
        // the bits above them as two arguments.
        int light = client.field_71441_e.func_175626_b(new BlockPos(player.field_70165_t,
                player.field_70163_u + player.func_70047_e(), player.field_70161_v), 0);
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b,
                light & 65535, light >> 16);
        float bodyPitch = player.field_71164_i + (player.field_71155_g
                - player.field_71164_i) * partialTicks;
        float bodyYaw = player.field_71163_h + (player.field_71154_f
                - player.field_71163_h) * partialTicks;
        // Each amount is a tenth of the difference between a player field and its interpolated
        // counterpart computed just above.
        GlStateManager.func_179114_b((player.field_70125_A - bodyPitch) * 0.1f, 1.0f, 0.0f, 0.0f);
        GlStateManager.func_179114_b((player.field_70177_z - bodyYaw) * 0.1f, 0.0f, 1.0f, 0.0f);
        GlStateManager.func_179091_B();
        GlStateManager.func_179094_E();
        try {
            float swing = player.func_70678_g(partialTicks);
            // swingX uses the square root of swing and swingY its square; each is multiplied by π,
            // passed to the same helper and scaled by amount.
            float swingX = MathHelper.func_76126_a(MathHelper.func_76129_c(swing) * (float) Math.PI) * amount;
            float swingY = MathHelper.func_76126_a(swing * swing * (float) Math.PI) * amount;
            boolean blocking = player.func_71052_bv() > 0
                    && stack.func_77975_n() == EnumAction.BLOCK;
            // field_82175_bq counts only when instantBlockHit is set, because the other overload
            // ignores it.
            float blockWeight = WeaponPose.blockWeight(swing,
                    blocking, player.field_82175_bq,
                    MellaRa.config.instantBlockHit);
            // The vertical amount drops as equipped grows, so equipped 0.1 gives −0.58.
            GlStateManager.func_179109_b(0.56f, -0.52f - equipped * 0.6f, -0.72f);
            GlStateManager.func_179114_b(45.0f, 0.0f, 1.0f, 0.0f);
            GlStateManager.func_179114_b(-20.0f * swingY, 0.0f, 1.0f, 0.0f);
            GlStateManager.func_179114_b(-20.0f * swingX, 0.0f, 0.0f, 1.0f);
            GlStateManager.func_179114_b(-65.0f * swingX, 1.0f, 0.0f, 0.0f);
            GlStateManager.func_179152_a(0.4f, 0.4f, 0.4f);
            // These four calls multiply their amounts by blockWeight, so a weight of 0 passes
            // zeros and 0.5 passes half of each.
            GlStateManager.func_179109_b(-0.5f * blockWeight, 0.2f * blockWeight, 0.0f);
            GlStateManager.func_179114_b(30.0f * blockWeight, 0.0f, 1.0f, 0.0f);
            GlStateManager.func_179114_b(-80.0f * blockWeight, 1.0f, 0.0f, 0.0f);
            GlStateManager.func_179114_b(60.0f * blockWeight, 0.0f, 1.0f, 0.0f);
            // Reaches the override above, which applies weaponScale because firstPerson is set and
            // the type is FIRST_PERSON.
            func_178099_a(player, stack, ItemCameraTransforms.TransformType.FIRST_PERSON);
        } finally {
            GlStateManager.func_179121_F();
            GlStateManager.func_179101_C();
            RenderHelper.func_74518_a();
        }
    }

    /**
     * attempted limits this instance to one try, whatever the outcome; status holds a key naming
     * that outcome.
     */
    public static final class Installer {
        private boolean attempted;
        public static String status = "mellara.weapon.waiting";

        @SubscribeEvent
        public void tick(TickEvent.ClientTickEvent event) {
            Minecraft minecraft = Minecraft.func_71410_x();
            // Waits for the end phase of a tick in which both the player and field_71460_t exist.
            if (attempted || event.phase != TickEvent.Phase.END
                    || minecraft.field_71439_g == null || minecraft.field_71460_t == null) {
                return;
            }
            attempted = true;
            ItemRenderer original = minecraft.func_175597_ag();
            // Gives up if the renderer is a subclass or if the two references no longer point to
            // the same object.
            if (original.getClass() != ItemRenderer.class
                    || minecraft.field_71460_t.field_78516_c != original) {
                status = "mellara.weapon.conflict";
                LogManager.getLogger("mellara").warn(
                        "Weapon settings inactive: another mod replaced ItemRenderer");
                return;
            }
            try {
                WeaponRenderer replacement = new WeaponRenderer(minecraft);
                // Copies the held item, both equip values and the slot, so the replacement starts
                // from the stock renderer's state.
                replacement.held.set(replacement, replacement.held.get(original));
                replacement.equip.setFloat(replacement, replacement.equip.getFloat(original));
                replacement.previousEquip.setFloat(replacement,
                        replacement.previousEquip.getFloat(original));
                Field slot = ReflectionHelper.findField(ItemRenderer.class,
                        "equippedItemSlot", "field_78450_g");
                slot.setInt(replacement, slot.getInt(original));
                Field minecraftField = ReflectionHelper.findField(
                        Minecraft.class, "itemRenderer", "field_175620_Y");
                Field rendererField = ReflectionHelper.findField(
                        EntityRenderer.class, "itemRenderer", "field_78516_c");
                minecraftField.set(minecraft, replacement);
                // If the second reference cannot be set, the first is put back before rethrowing,
                // so the two references never disagree.
                try {
                    rendererField.set(minecraft.field_71460_t, replacement);
                } catch (Exception e) {
                    minecraftField.set(minecraft, original);
                    throw e;
                }
                status = "mellara.weapon.ready";
                LogManager.getLogger("mellara").info(
                        "First-person weapon renderer installed");
            } catch (Exception e) {
                status = "mellara.weapon.failed";
                LogManager.getLogger("mellara").error(
                        "Cannot install weapon renderer", e);
            }
        }
    }
}

/*
 * Draws reach visuals after the world has rendered: a ring at reach radius around the local player
 * or around every player, and translucent boxes over living entities whose hit box lies within
 * reach of the player's eyes. The render handler checks client state and config, then opens a
 * WorldVisualState in try-with-resources so its close runs even when drawing throws. Each drawer
 * sets its color with glColor4f just before calling CombatGeometry. Every position is made
 * camera-relative by subtracting the render manager's offsets.
 */
package com.mellara.client;

import com.mellara.MellaRa;
import com.mellara.config.MotionConfig;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.WorldSettings;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

public final class CombatVisuals {
    @SubscribeEvent(priority = EventPriority.LOW)
    public void render(RenderWorldLastEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        MotionConfig config = MellaRa.config;
        // Returns when a required client object is null, when either of two settings flags is set,
        // or when there is nothing to draw; && binds tighter than ||, so the last test means ring
        // mode 0 with the aim hint off.
        if (mc.field_71441_e == null || mc.field_71439_g == null || mc.field_71442_b == null
                || mc.field_71474_y.field_74319_N || mc.field_71474_y.field_74337_g
                || config.reachRingMode == 0 && !config.reachAimHint) {
            return;
        }

        try (WorldVisualState state = new WorldVisualState()) {
            // Transparency t becomes alpha 1 - t, so t = 1 would draw at alpha 0 and is skipped; t
            // = 0.25 draws at alpha 0.75.
            if (config.reachRingTransparency < 1) {
                if (config.reachRingMode == 1) drawRing(mc, mc.field_71439_g, event.partialTicks);
                else if (config.reachRingMode == 2) for (EntityPlayer player : mc.field_71441_e.field_73010_i) drawRing(mc, player, event.partialTicks);
            }
            if (config.reachAimHint && config.reachFillTransparency < 1 && !mc.field_71442_b.func_78747_a() && mc.field_71439_g.func_70089_S()) {
                drawInRange(mc, event.partialTicks);
            }
        }
    }

    private static void drawRing(Minecraft mc, EntityPlayer player, float partialTicks) {
        MotionConfig config = MellaRa.config;
        boolean local = player == mc.field_71439_g;
        NetworkPlayerInfo info = mc.func_147114_u() == null ? null : mc.func_147114_u().func_175102_a(player.func_110124_au());
        boolean spectator = player.func_175149_v() || info != null && info.func_178848_b() == WorldSettings.GameType.SPECTATOR;
        boolean invisibleTeammate = !local && player.func_98034_c(mc.field_71439_g);
        // Squared distance is compared with 64 * 64 = 4096, so players more than 64 blocks away
        // get no ring, and no square root is needed.
        if (!CombatVisualMath.showRing(config.reachRingMode, local, player.func_70089_S(), spectator, !invisibleTeammate)
                || mc.field_71439_g.func_70068_e(player) > 64 * 64) return;

        // A remote player's creative state comes from the tab-list info; with no info entry it is
        // false, so the non-creative reach is used.
        boolean creative = local ? mc.field_71442_b.func_78749_i() : info != null && info.func_178848_b() == WorldSettings.GameType.CREATIVE;
        RenderManager r = mc.func_175598_ae();
        // Interpolates from the previous to the current position by partialTicks, e.g. from 10 to
        // 11 at 0.25 gives 10.25; y is lifted by 0.045 so the ring sits just above foot level.
        double x = player.field_70142_S + (player.field_70165_t - player.field_70142_S) * partialTicks - r.field_78730_l;
        double y = player.field_70137_T + (player.field_70163_u - player.field_70137_T) * partialTicks - r.field_78731_m + 0.045D;
        double z = player.field_70136_U + (player.field_70161_v - player.field_70136_U) * partialTicks - r.field_78728_n;
        GL11.glColor4f(local ? 0.33F : 0.48F, local ? 0.84F : 0.64F, local ? 0.75F : 1, 1 - config.reachRingTransparency);
        CombatGeometry.ring(x, y, z, CombatVisualMath.reach(creative), config.reachRingWidth);
    }

    private static void drawInRange(Minecraft mc, float partialTicks) {
        double reach = CombatVisualMath.reach(mc.field_71442_b.func_78749_i());
        Vec3 eyes = mc.field_71439_g.func_174824_e(partialTicks);
        AxisAlignedBB search = mc.field_71439_g.func_174813_aQ().func_72314_b(reach + 1, reach + 1, reach + 1);
        List<EntityLivingBase> candidates = mc.field_71441_e.func_72872_a(EntityLivingBase.class, search);
        // Sorts farthest first, so nearer boxes are drawn after the ones behind them.
        candidates.sort(Comparator.comparingDouble((EntityLivingBase entity) -> mc.field_71439_g.func_70068_e(entity)).reversed());

        RenderManager r = mc.func_175598_ae();
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glCullFace(GL11.GL_BACK);
        GL11.glFrontFace(GL11.GL_CCW);
        GL11.glColor4f(0.2F, 0.9F, 0.9F, 1 - MellaRa.config.reachFillTransparency);
        for (EntityLivingBase entity : candidates) {
            if (entity == mc.field_71439_g || entity == mc.func_175606_aa() || !entity.func_70089_S()
                    || !entity.func_70067_L() || entity.func_98034_c(mc.field_71439_g)
                    || entity instanceof EntityPlayer && ((EntityPlayer) entity).func_175149_v()
                    || entity == mc.field_71439_g.field_70154_o && !mc.field_71439_g.canRiderInteract()) continue;

            // Shifts the current box back by (previous - current) * (1 - partialTicks): with x
            // moving from 10 to 11 and partialTicks 0.25, the offset is -0.75 and the box lands at
            // 10.25.
            AxisAlignedBB box = entity.func_174813_aQ().func_72317_d(
                    (entity.field_70142_S - entity.field_70165_t) * (1 - partialTicks),
                    (entity.field_70137_T - entity.field_70163_u) * (1 - partialTicks),
                    (entity.field_70136_U - entity.field_70161_v) * (1 - partialTicks));
            // The reach test uses the box grown by the collision border, but the drawn box stays
            // ungrown.
            double border = entity.func_70111_Y();
            AxisAlignedBB hit = box.func_72314_b(border, border, border);
            double distance = CombatVisualMath.distanceToBoxSquared(eyes.field_72450_a,
                    eyes.field_72448_b, eyes.field_72449_c, hit.field_72340_a,
                    hit.field_72338_b, hit.field_72339_c, hit.field_72336_d,
                    hit.field_72337_e, hit.field_72334_f);
            if (!CombatVisualMath.withinReach(distance, reach)) continue;

            CombatGeometry.box(box.field_72340_a - r.field_78730_l,
                    box.field_72338_b - r.field_78731_m, box.field_72339_c - r.field_78728_n,
                    box.field_72336_d - r.field_78730_l, box.field_72337_e - r.field_78731_m,
                    box.field_72334_f - r.field_78728_n);
        }

    }
}

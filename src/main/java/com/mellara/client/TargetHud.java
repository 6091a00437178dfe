/*
 * Tracks the last living entity that field_71439_g attacked and, for targetSeconds, draws corner
 * brackets around its on-screen box plus a health panel beside it. attack sets the target, and
 * tick ages it and clears it once valid fails. Each frame passes through three handlers in order:
 * frame nulls projected at render-tick start, project turns the interpolated bounding box into a
 * screen rectangle, and overlay takes that rectangle once and draws it. Because projected is
 * consumed and reset, the HUD draws only in frames where project produced a rectangle.
 */
package com.mellara.client;

import com.mellara.MellaRa;
import com.mellara.config.MotionConfig;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class TargetHud {
    private EntityLivingBase target;
    /**
     * Unpaused client ticks since the last hit on target.
     */
    private int age;
    /**
     * One frame's screen rectangle as left, top, right, bottom, or null.
     */
    private double[] projected;
    /**
     * Reused buffers and arrays for reading the GL matrices and viewport without allocating per
     * frame.
     */
    private final FloatBuffer matrixBuffer = BufferUtils.createFloatBuffer(16);
    private final IntBuffer viewportBuffer = BufferUtils.createIntBuffer(16);
    private final float[] model = new float[16], projection = new float[16];
    private final int[] viewport = new int[4];

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void attack(AttackEntityEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (event.entityPlayer != mc.field_71439_g
                || !(event.target instanceof EntityLivingBase)) {
            return;
        }
        if (!MellaRa.config.targetMarker && !MellaRa.config.targetHealth) {
            return;
        }
        EntityLivingBase next = (EntityLivingBase) event.target;
        if (next == mc.field_71439_g || next.field_70170_p != mc.field_71441_e
                || !next.func_70089_S()) {
            return;
        }
        // A new hit replaces any previous target and restarts its timer.
        target = next;
        age = 0;
        projected = null;
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        if (!valid(mc)) {
            clear();
            return;
        }
        // age stands still while func_147113_T is true, so paused time does not use up display
        // time.
        if (!mc.func_147113_T()) {
            age++;
        }
    }

    @SubscribeEvent
    public void frame(TickEvent.RenderTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            projected = null;
        }
    }

    private boolean valid(Minecraft mc) {
        MotionConfig c = MellaRa.config;
        // Beyond world and liveness checks, the world's lookup by id must return this same object,
        // and age must be under targetSeconds × 20 ticks (5 s gives 100). func_70068_e to it must
        // be at most 1024.
        return target != null && mc.field_71439_g != null && mc.field_71441_e != null
                && (c.targetMarker || c.targetHealth)
                && target.field_70170_p == mc.field_71441_e
                && target.func_70089_S()
                && mc.field_71441_e.func_73045_a(target.func_145782_y()) == target
                && age < c.targetSeconds * 20
                && mc.field_71439_g.func_70068_e(target) <= 1024.0D;
    }

    private void clear() {
        target = null;
        projected = null;
        age = 0;
    }

    /**
     * HIGHEST priority runs this before lower-priority RenderWorldLastEvent handlers, so the
     * matrices it reads come before their drawing.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void project(RenderWorldLastEvent event) {
        // Cleared first so that any early return leaves nothing for overlay.
        projected = null;
        Minecraft mc = Minecraft.func_71410_x();
        if (!valid(mc) || mc.field_71474_y.field_74319_N || mc.field_71474_y.field_74337_g) {
            return;
        }
        Entity viewer = mc.func_175606_aa();
        if (!(viewer instanceof EntityLivingBase) || target.func_98034_c(mc.field_71439_g)
                || !((EntityLivingBase) viewer).func_70685_l(target)) {
            return;
        }

        // Each buffer is cleared before its glGet and drained into a plain array, because get
        // advances the position.
        matrixBuffer.clear();
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, matrixBuffer);
        matrixBuffer.get(model);
        matrixBuffer.clear();
        GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, matrixBuffer);
        matrixBuffer.get(projection);
        viewportBuffer.clear();
        GL11.glGetInteger(GL11.GL_VIEWPORT, viewportBuffer);
        viewportBuffer.get(viewport);

        RenderManager manager = mc.func_175598_ae();
        // The offset is the interpolated position minus the current one, minus the RenderManager
        // offsets. Adding it to the func_174813_aQ corners shifts the box by the interpolation
        // delta and by those offsets.
        double x = target.field_70142_S + (target.field_70165_t - target.field_70142_S)
                * event.partialTicks - target.field_70165_t - manager.field_78730_l;
        double y = target.field_70137_T + (target.field_70163_u - target.field_70137_T)
                * event.partialTicks - target.field_70163_u - manager.field_78731_m;
        double z = target.field_70136_U + (target.field_70161_v - target.field_70136_U)
                * event.partialTicks - target.field_70161_v - manager.field_78728_n;
        AxisAlignedBB b = target.func_174813_aQ();
        projected = TargetProjection.bounds(new double[] {
                b.field_72340_a + x, b.field_72338_b + y, b.field_72339_c + z,
                b.field_72336_d + x, b.field_72337_e + y, b.field_72334_f + z},
                model, projection, viewport, mc.field_71440_d,
                new ScaledResolution(mc).func_78325_e());
    }

    @SubscribeEvent
    public void overlay(RenderGameOverlayEvent.Post event) {
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }
        // Read and reset in one step so a rectangle is drawn at most once.
        double[] rect = projected;
        projected = null;
        Minecraft mc = Minecraft.func_71410_x();
        if (rect == null || !valid(mc) || mc.field_71462_r != null
                || mc.field_71474_y.field_74319_N) {
            return;
        }

        // Rounding outward keeps the brackets from cutting into the box.
        int left = (int) Math.floor(rect[0]);
        int top = (int) Math.floor(rect[1]);
        int right = (int) Math.ceil(rect[2]);
        int bottom = (int) Math.ceil(rect[3]);
        int color = target.field_70737_aN > 0 ? 0xFFFF8076 : 0xFF55D6BE;
        // The depth state is sampled so the finally block re-enables depth only if it was on
        // before, and the block runs even when drawing throws.
        boolean depth = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        GlStateManager.func_179094_E();
        GlStateManager.func_179097_i();
        try {
            if (MellaRa.config.targetMarker) {
                corners(left, top, right, bottom, color);
            }
            if (MellaRa.config.targetHealth) {
                panel(mc.field_71466_p, left, top, bottom, event.resolution.func_78326_a(),
                        event.resolution.func_78328_b(), color);
            }
        } finally {
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.func_179098_w();
            GlStateManager.func_179141_d();
            if (depth) {
                GlStateManager.func_179126_j();
            }
            GlStateManager.func_179121_F();
        }
    }

    private static void corners(int l, int t, int r, int b, int color) {
        // Bracket arms are a quarter of the shorter side, kept within 3..10. A 20 by 60 box gets
        // 5.
        int size = Math.max(3, Math.min(10, Math.min(r - l, b - t) / 4));
        for (int side = 0; side < 2; side++) {
            for (int row = 0; row < 2; row++) {
                int x = side == 0 ? l : r;
                int y = row == 0 ? t : b;
                int x2 = x + (side == 0 ? size : -size);
                int y2 = y + (row == 0 ? size : -size);
                // Each corner gets a dark translucent L three pixels thick, with a one-pixel
                // colored L on top.
                Gui.func_73734_a(Math.min(x, x2) - 1, y - 1, Math.max(x, x2) + 2, y + 2, 0xAA10151C);
                Gui.func_73734_a(x - 1, Math.min(y, y2) - 1, x + 2, Math.max(y, y2) + 2, 0xAA10151C);
                Gui.func_73734_a(Math.min(x, x2), y, Math.max(x, x2) + 1, y + 1, color);
                Gui.func_73734_a(x, Math.min(y, y2), x + 1, Math.max(y, y2) + 1, color);
            }
        }
    }

    private void panel(FontRenderer font, int left, int top, int bottom,
                       int screenW, int screenH, int accent) {
        // The panel is at most 116 wide and 12 taller with the source line. It sits 8 px left of
        // the box, centered on it vertically and clamped 4 px inside the screen. With left 50 the
        // x of -74 becomes 4, so the panel overlaps the box.
        int w = Math.min(116, screenW - 8);
        int h = MellaRa.config.showHealthSource ? 50 : 38;
        int x = Math.max(4, Math.min(screenW - w - 4, left - w - 8));
        int y = Math.max(4, Math.min(screenH - h - 4, (top + bottom - h) / 2));
        Gui.func_73734_a(x, y, x + w, y + h, 0xD91B2330);
        Gui.func_73734_a(x, y, x + 2, y + h, accent);

        String name = EnumChatFormatting.func_110646_a(
                target.func_145748_c_().func_150254_d());
        // Names wider than w - 12 are cut to leave room for the appended "...".
        if (font.func_78256_a(name) > w - 12) {
            name = font.func_78269_a(name, w - 12 - font.func_78256_a("...")) + "...";
        }
        font.func_175063_a(name, x + 6, y + 5, 0xFFFFFF);

        TargetHealth.Value health = TargetHealth.read(Minecraft.func_71410_x(), target);
        // Locale.ROOT keeps the decimal mark a dot whatever the system locale.
        String text = !health.known ? I18n.func_135052_a("mellara.target.unknownHealth")
                : health.scoreboard ? I18n.func_135052_a("mellara.target.scoreHealth",
                        (int) health.current)
                : String.format(Locale.ROOT, "%.1f / %.1f HP", health.current, health.maximum);
        font.func_175063_a(font.func_78269_a(text, w - 12), x + 6, y + 17, 0xC7D2DF);

        // Without a bar the fraction stays 0 and only the dark track is drawn. Above 0.5 it is
        // teal, above 0.25 yellow, otherwise red. With w 116 and fraction 0.3 it fills round(104 ×
        // 0.3) = 31 px in yellow.
        float fraction = health.hasBar()
                ? TargetProjection.healthFraction(health.current, health.maximum) : 0.0F;
        int bar = fraction > 0.5F ? 0xFF55D6BE : fraction > 0.25F ? 0xFFF4CD65 : 0xFFEF6C68;
        Gui.func_73734_a(x + 6, y + 30, x + w - 6, y + 34, 0xFF39424F);
        if (fraction > 0.0F) {
            Gui.func_73734_a(x + 6, y + 30, x + 6 + Math.round((w - 12) * fraction), y + 34, bar);
        }
        if (MellaRa.config.showHealthSource) {
            String source = I18n.func_135052_a(!health.known ? "mellara.health.actual.unknown"
                    : health.scoreboard ? "mellara.health.actual.score"
                    : "mellara.health.actual.entity");
            font.func_175063_a(font.func_78269_a(source, w - 12), x + 6, y + 38, 0x9BAEBC);
        }
    }
}

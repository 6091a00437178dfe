/*
 * Drives two client-side health effects from the health value of field_71439_g: a green ring that
 * rises over 28 client ticks after that health goes up, and a pulsing red border on the HUD while
 * health is below lowHealthThreshold. The tick handler keeps previousHealth and healingTicks,
 * which the world-render handler reads to place and fade the ring. The overlay handler reads
 * health again each frame and uses no shared state. The border is built from stacked translucent
 * bands, each a quad strip between the screen edge and a rounded inner rectangle.
 */
package com.mellara.client;

import com.mellara.MellaRa;
import com.mellara.config.MotionConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

public final class HealthVisuals {
    /**
     * Negative means no baseline yet, so the first tick after joining, unpausing or respawning never
     * counts as healing.
     */
    private float previousHealth = -1.0F;
    /**
     * Ticks left in the healing aura. It is set to 28 on a rise and drops by one on each later
     * tick, so it also serves as the ring's animation clock.
     */
    private int healingTicks;

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so the countdown moves once per client tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        MotionConfig c = MellaRa.config;
        // Resetting while paused, dead or out of a world keeps a health jump across a load or
        // respawn from starting the aura.
        if (mc.field_71439_g == null || mc.field_71441_e == null || mc.func_147113_T()
                || mc.field_71439_g.func_110143_aJ() <= 0.0F) {
            previousHealth = -1.0F;
            healingTicks = 0;
            return;
        }

        float health = mc.field_71439_g.func_110143_aJ();
        // A rise of more than 0.001 restarts the countdown at 28, even mid-animation, and the
        // margin keeps float noise from counting as healing. With healingAura off, a running
        // countdown still drains.
        if (c.healingAura && previousHealth >= 0.0F && health > previousHealth + 0.001F) {
            healingTicks = 28;
        } else if (healingTicks > 0) {
            healingTicks--;
        }
        previousHealth = health;
    }

    @SubscribeEvent
    public void renderHealingAura(RenderWorldLastEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (!MellaRa.config.healingAura || healingTicks <= 0
                || mc.field_71439_g == null || mc.field_71441_e == null
                || mc.field_71474_y.field_74319_N || mc.field_71474_y.field_74337_g) {
            return;
        }

        // The try-with-resources closes WorldVisualState when the block exits, even if drawing
        // throws.
        try (WorldVisualState visual = new WorldVisualState()) {
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            RenderManager manager = mc.func_175598_ae();
            // Position is interpolated between the previous and current values by partialTicks,
            // then offset by the three RenderManager fields.
            double x = mc.field_71439_g.field_70142_S + (mc.field_71439_g.field_70165_t - mc.field_71439_g.field_70142_S) * event.partialTicks - manager.field_78730_l;
            double y = mc.field_71439_g.field_70137_T + (mc.field_71439_g.field_70163_u - mc.field_71439_g.field_70137_T) * event.partialTicks - manager.field_78731_m;
            double z = mc.field_71439_g.field_70136_U + (mc.field_71439_g.field_70161_v - mc.field_71439_g.field_70136_U) * event.partialTicks - manager.field_78728_n;
            // progress goes from 0 to 1 and is smoothed within a tick. At healingTicks 28 and
            // partialTicks 0 it is 0. At healingTicks 14 and partialTicks 0.5 it is 1 - 13.5 / 28,
            // about 0.52.
            float progress = 1.0F - Math.max(0.0F, healingTicks - event.partialTicks) / 28.0F;
            // The ring starts 0.16 below the interpolated y and climbs progress times
            // (field_70131_O + 0.42) above that start.
            float head = mc.field_71439_g.field_70131_O + 0.42F;
            y -= 0.16f;

            drawHealingRing(x, y + progress * head, z, progress);
        }
    }

    @SubscribeEvent
    public void renderLowHealth(RenderGameOverlayEvent.Post event) {
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();
        MotionConfig c = MellaRa.config;
        if (!c.lowHealthWarning || mc.field_71439_g == null || mc.field_71441_e == null
                || mc.field_71462_r != null || mc.field_71474_y.field_74319_N) {
            return;
        }
        float health = mc.field_71439_g.func_110143_aJ();
        // A NaN or infinite health shows no border.
        if (!Float.isFinite(health) || health >= c.lowHealthThreshold) {
            return;
        }

        // pulse swings between 0.44 and 1.0 with a period of 2π / 0.22, about 28.6 ticks of
        // field_70173_aa plus partialTicks.
        float pulse = 0.72F + 0.28F * (float) Math.sin(
                (mc.field_71439_g.field_70173_aa + event.partialTicks) * 0.22F);
        // Alpha is clamped to 1..180, so the border never turns opaque. For example, intensity 0.5
        // at the pulse peak gives round(127.5) = 128.
        int alpha = Math.max(1, Math.min(180,
                Math.round(255.0F * c.lowHealthIntensity * pulse)));
        int width = event.resolution.func_78326_a();
        int height = event.resolution.func_78328_b();
        drawSoftEdge(width, height, alpha);
        // The current GL color set by the bands is outside the attribute groups pushed in
        // drawSoftEdge, so it is reset to opaque white here.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static void drawHealingRing(double x, double y, double z, float progress) {
        // Opacity falls from 0.82 at progress 0 to 0.82 × 0.45 ≈ 0.37 at progress 1.
        float fade = 0.82F * (1.0F - progress * 0.55F);
        float radius = 0.32F;
        GL11.glColor4f(0.35F, 0.95F, 0.72F, fade);
        CombatGeometry.ring(x, y, z, radius, 0.065F);
    }

    private static void drawSoftEdge(int width, int height, int maxAlpha) {
        // Stronger warnings get more bands. maxAlpha 180 gives 10 + 8 = 18 bands and a corner cap
        // of 28, while maxAlpha 44 gives 12 bands and a cap of 22.
        int bands = Math.max(10, Math.min(24, 10 + maxAlpha / 22));
        int corner = Math.max(12, Math.min(34, bands + 10));
        float thickness = MellaRa.config.lowHealthThickness;

        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_LINE_BIT);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);

        // Every band starts at the screen edge and reaches a deeper inset, so the overlaps stack
        // up at the edge and thin out inward.
        for (int i = 0; i < bands; i++) {
            float distance = (i + 0.5F) / bands;
            float sigma = 0.42F;
            // Each band's alpha also falls off as a Gaussian of its depth. With 18 bands, band 0
            // keeps about 99.8% of maxAlpha/255 and the last band about 7%.
            float alpha = (maxAlpha / 255.0F)
                    * (float) Math.exp(-(distance * distance) / (2.0F * sigma * sigma));
            float inset = thickness * (i + 1) / bands;
            float radius = Math.min(corner, Math.min(width, height) / 4.0F);
            float innerRadius = Math.max(2.0F, radius - inset * 0.25F);
            GL11.glColor4f(0.85F, 0.08F, 0.12F, alpha);
            drawRoundedInnerBand(width, height, inset, innerRadius);
        }

        GL11.glPopAttrib();
    }

    private static void drawRoundedInnerBand(int width, int height, float inset, float radius) {
        GL11.glBegin(GL11.GL_QUAD_STRIP);
        // r is clamped to half the inner width and height so opposite arcs cannot cross.
        float r = Math.min(radius, Math.min((width - inset * 2) / 2.0F, (height - inset * 2) / 2.0F));
        float l = inset;
        float t = inset;
        float right = width - inset;
        float b = height - inset;
        float[][] points = new float[41][2];
        int n = 0;
        n = arc(points, n, right - r, t + r, r, -90, 0);
        n = arc(points, n, right - r, b - r, r, 0, 90);
        n = arc(points, n, l + r, b - r, r, 90, 180);
        n = arc(points, n, l + r, t + r, r, 180, 270);
        // The loop runs to i == n and wraps to point 0 through i % n, which closes the strip where
        // it began. n is 40 here, so the modulus is never zero.
        for (int i = 0; i <= n; i++) {
            float x = points[i % n][0];
            float y = points[i % n][1];
            // Each inner point is paired with the screen corner of its own quadrant, so the strip
            // fills the gap between the screen border and the rounded rectangle.
            float outerX = x < width / 2.0F ? 0.0F : width;
            float outerY = y < height / 2.0F ? 0.0F : height;
            if (Math.abs(x - width / 2.0F) > Math.abs(y - height / 2.0F)) {
                outerY = y < height / 2.0F ? 0.0F : height;
            } else {
                outerX = x < width / 2.0F ? 0.0F : width;
            }
            GL11.glVertex2f(outerX, outerY);
            GL11.glVertex2f(x, y);
        }
        GL11.glEnd();
    }

    private static int arc(float[][] points, int n, float cx, float cy, float radius,
                           int start, int end) {
        // end is inclusive in 10-degree steps, so each 90-degree arc adds 10 points, and the
        // returned n is the next free slot.
        for (int degree = start; degree <= end; degree += 10) {
            double angle = Math.toRadians(degree);
            points[n][0] = cx + (float) Math.cos(angle) * radius;
            points[n][1] = cy + (float) Math.sin(angle) * radius;
            n++;
        }
        return n;
    }

    private static void roundedCorner(float cx, float cy, float radius, int start, int end) {
        for (int degree = start; degree <= end; degree += 5) {
            double angle = Math.toRadians(degree);
            GL11.glVertex2d(cx + Math.cos(angle) * radius,
                    cy + Math.sin(angle) * radius);
        }
    }

}

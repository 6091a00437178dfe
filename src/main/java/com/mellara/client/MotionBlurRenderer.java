/*
 * Runs TemporalBlurPass after world rendering on the main framebuffer, blending each frame with
 * retained history. History is dropped in several cases: blur cannot run, another framebuffer is
 * bound, the world, camera entity or perspective changes, or frames arrive more than 250 ms apart.
 * clearHistory lets other code drop it too, and new frames enter history only every sampleInterval
 * frames.
 */
package com.mellara.client;

import com.mellara.MellaRa;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.entity.Entity;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * Coordinates the post-world motion-blur pass.
 * <p>
 * History is only captured every {@code sampleInterval} frames.
 */
@SideOnly(Side.CLIENT)
public class MotionBlurRenderer {

    private static final TemporalBlurPass PASS = new TemporalBlurPass();
    private static Object world;
    private static Entity camera;
    private static long lastCapture, lastFrame;
    /**
     * perspective starts at -1 so the first frame always counts as a change.
     */
    private static int frames, perspective = -1;

    @SubscribeEvent
    public void onRenderWorld(RenderWorldLastEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (!MellaRa.config.enabled || mc.field_71441_e == null || mc.field_71439_g == null
                || mc.func_147113_T() || mc.field_71474_y.field_74337_g
                || (mc.field_71462_r != null && !MellaRa.config.blurInMenus)
                || !OpenGlHelper.func_148822_b()) {
            clearHistory();
            return;
        }

        if (GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING) != mc.func_147110_a().field_147616_f) {
            clearHistory();
            return;
        }

        long now = System.nanoTime();
        if (world != mc.field_71441_e || camera != mc.func_175606_aa()
                || perspective != mc.field_71474_y.field_74320_O
                || (lastFrame != 0 && now - lastFrame > 250_000_000L)) {
            clearHistory();
        }
        world = mc.field_71441_e;
        camera = mc.func_175606_aa();
        perspective = mc.field_71474_y.field_74320_O;
        lastFrame = now;

        double elapsed = lastCapture == 0L ? 1.0D / 60.0D : (now - lastCapture) / 1_000_000_000D;
        // Retention scales strength to frame time as if in 60 fps steps. For example, strength 0.8
        // over 1/30 s gives 0.8^2 = 0.64, and elapsed is floored at 0.001 s.
        float retention = (float) Math.pow(MellaRa.config.strength, Math.max(0.001D, elapsed) * 60.0D);
        // After a reset the first frame captures without incrementing. Later, frames counts up and
        // captures on reaching sampleInterval, so an interval of 2 captures every second frame.
        boolean capture = lastCapture == 0L || ++frames >= MellaRa.config.sampleInterval;
        PASS.render(mc.func_147110_a().field_147621_c,
                mc.func_147110_a().field_147618_d, retention, capture);
        if (capture) {
            lastCapture = now;
            frames = 0;
        }
    }

    public static void clearHistory() {
        PASS.reset();
        lastFrame = lastCapture = 0L;
        frames = 0;
    }
}

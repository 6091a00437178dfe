/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;

/**
 * The game: its state, and one tick and one frame in the host's order. The window (an LWJGL
 * Display) is made by whoever starts the game; the main framebuffer is the window's own (id 0).
 */
public class Minecraft {
    private static Minecraft instance;

    public WorldClient field_71441_e;
    public EntityPlayerSP field_71439_g;
    public GuiScreen field_71462_r;
    public final GameSettings field_71474_y = new GameSettings();
    public PlayerControllerMP field_71442_b;
    public NetHandlerPlayClient netHandler;
    public final FontRenderer field_71466_p = new FontRenderer();
    public int field_71443_c, field_71440_d;
    public EntityRenderer field_71460_t;
    public Entity renderViewEntity;
    /** The mouse in GUI units, for the open screen. */
    public int mouseX, mouseY;
    private ItemRenderer field_175620_Y;
    private final Framebuffer framebuffer;
    private final RenderManager renderManager = new RenderManager();
    private final List<char[]> keys = new ArrayList<>();

    public Minecraft(int width, int height) {
        instance = this;
        field_71443_c = width;
        field_71440_d = height;
        framebuffer = new Framebuffer(0, width, height);
        field_175620_Y = new ItemRenderer(this);
        field_71460_t = new EntityRenderer(field_175620_Y);
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    /** Displays a screen (null returns to the game); the old one is closed first. */
    public void func_147108_a(GuiScreen screen) {
        // Closes the old screen and shows the new one, but null only leaves no screen open. The
        // game instead shows the main menu when no world is loaded, or the death screen when the
        // player has no health.
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(this);
            screen.setWorldAndResolution(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }

    /**
     * Paused whenever the open screen pauses the game. The game also requires a single-player game
     * whose server is not opened to the network.
     */
    public boolean func_147113_T() {
        return field_71462_r != null && field_71462_r.func_73868_f();
    }

    public Framebuffer func_147110_a() {
        return framebuffer;
    }

    /**
     * Falls back to the player while no view entity is set. The game returns its field as it
     * stands.
     */
    public Entity func_175606_aa() {
        return renderViewEntity != null ? renderViewEntity : field_71439_g;
    }

    public NetHandlerPlayClient func_147114_u() {
        return netHandler;
    }

    public RenderManager func_175598_ae() {
        return renderManager;
    }

    public ItemRenderer func_175597_ag() {
        return field_175620_Y;
    }

    /** Queues a key press for the next tick. */
    public void pressKey(char typed, int keyCode) {
        keys.add(new char[] {typed, (char) keyCode});
    }

    /** One tick: START, the world moves on, key presses, END. */
    public void runTick() throws IOException {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // Entities update only while no pausing screen is open. Queued keys go to the open screen
        // or, with none, to the key bindings; the game instead reads the keyboard's own event
        // queue each tick.
        if (field_71441_e != null && !func_147113_T()) {
            for (Entity entity : new ArrayList<>(field_71441_e.entities)) entity.onUpdate();
            func_175597_ag().updateEquippedItem();
        }
        for (char[] key : new ArrayList<>(keys)) {
            if (field_71462_r != null) {
                field_71462_r.keyTyped(key[0], key[1]);
            } else {
                KeyBinding.press(key[1]);
                MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
            }
        }
        keys.clear();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: the world in perspective, the held item, then the HUD or the open screen. */
    public void runFrame(float partialTicks) {
        field_71466_p.drawn.clear();
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        GL11.glViewport(0, 0, field_71443_c, field_71440_d);
        GL11.glClearColor(0.55F, 0.72F, 0.95F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        Entity camera = func_175606_aa();
        if (field_71441_e != null && camera != null) {
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glLoadIdentity();
            double near = 0.05, top = near * Math.tan(Math.toRadians(35));
            double right = top * field_71443_c / field_71440_d;
            GL11.glFrustum(-right, right, -top, top, near, 512);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glLoadIdentity();
            // Third person: the camera backs away from the eyes along its view.
            if (field_71474_y.field_74320_O != 0) GL11.glTranslatef(0, 0, -4);
            GL11.glRotatef(camera.field_70127_C + (camera.field_70125_A - camera.field_70127_C) * partialTicks, 1, 0, 0);
            GL11.glRotatef(camera.field_70126_B + (camera.field_70177_z - camera.field_70126_B) * partialTicks + 180, 0, 1, 0);
            GL11.glTranslatef(0, -camera.func_70047_e(), 0);
            renderManager.field_78730_l = camera.field_70142_S + (camera.field_70165_t - camera.field_70142_S) * partialTicks;
            renderManager.field_78731_m = camera.field_70137_T + (camera.field_70163_u - camera.field_70137_T) * partialTicks;
            renderManager.field_78728_n = camera.field_70136_U + (camera.field_70161_v - camera.field_70136_U) * partialTicks;
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            drawBox(-48 - renderManager.field_78730_l, -1 - renderManager.field_78731_m, -48 - renderManager.field_78728_n,
                    48 - renderManager.field_78730_l, -renderManager.field_78731_m, 48 - renderManager.field_78728_n, 0xFF5F9E4A);
            for (Entity entity : field_71441_e.entities) {
                if (entity == camera && field_71474_y.field_74320_O == 0) continue;
                double x = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks - renderManager.field_78730_l;
                double y = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks - renderManager.field_78731_m;
                double z = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks - renderManager.field_78728_n;
                boolean hurt = entity instanceof EntityLivingBase && ((EntityLivingBase) entity).field_70737_aN > 0;
                // The drawn body sits a little inside the entity's box, as a model does.
                double half = entity.width / 2 - 0.05;
                drawBox(x - half, y, z - half, x + half, y + entity.field_70131_O - 0.05, z + half, hurt ? 0xFFD04040 : entity.color);
            }
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(partialTicks));
            GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
            GL11.glLoadIdentity();
            if (field_71474_y.field_74320_O == 0) func_175597_ag().func_78440_a(partialTicks);
        }
        ScaledResolution resolution = new ScaledResolution(this);
        GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, resolution.func_78326_a(), resolution.func_78328_b(), 0, 1000, 3000);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0, 0, -2000);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        if (field_71462_r == null) {
            if (!field_71474_y.field_74319_N) {
                MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(partialTicks, resolution,
                        RenderGameOverlayEvent.ElementType.ALL));
            }
        } else {
            field_71462_r.func_73863_a(mouseX, mouseY, partialTicks);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
    }

    /** A solid box, its sides shaded by facing, in the current matrices. */
    public static void drawBox(double x1, double y1, double z1, double x2, double y2, double z2, int rgb) {
        double[][] faces = {
                {x1, y2, z1, x1, y2, z2, x2, y2, z2, x2, y2, z1, 1.0}, {x1, y1, z1, x2, y1, z1, x2, y1, z2, x1, y1, z2, 0.5},
                {x1, y1, z1, x1, y2, z1, x2, y2, z1, x2, y1, z1, 0.8}, {x1, y1, z2, x2, y1, z2, x2, y2, z2, x1, y2, z2, 0.8},
                {x1, y1, z1, x1, y1, z2, x1, y2, z2, x1, y2, z1, 0.65}, {x2, y1, z1, x2, y2, z1, x2, y2, z2, x2, y1, z2, 0.65}};
        GL11.glBegin(GL11.GL_QUADS);
        for (double[] face : faces) {
            GL11.glColor4f((rgb >> 16 & 255) / 255F * (float) face[12], (rgb >> 8 & 255) / 255F * (float) face[12],
                    (rgb & 255) / 255F * (float) face[12], (rgb >>> 24) / 255F);
            for (int i = 0; i < 12; i += 3) GL11.glVertex3d(face[i], face[i + 1], face[i + 2]);
        }
        GL11.glEnd();
    }
}

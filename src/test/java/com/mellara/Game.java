package com.mellara;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

/**
 * The host's part for the tests: one window, then per test a new game on a new bus with the mod
 * loaded as Forge loads it, and a scene of the player (at the origin, facing +Z, looking 20
 * degrees down, holding a sword) and a mob 2.5 blocks ahead.
 */
final class Game {
    static final int W = 854, H = 480;
    static Minecraft mc;
    static WorldClient world;
    static EntityPlayerSP player;
    static EntityLivingBase mob;
    static File config;

    private Game() {
    }

    static Minecraft start() throws Exception {
        return start(null);
    }

    /** A new game; json, when given, is the mellara.json found by preInit. */
    static Minecraft start(String json) throws Exception {
        // The window is created once and shared by every test.
        if (!Display.isCreated()) {
            Display.setDisplayMode(new DisplayMode(W, H));
            Display.create();
        }
        // A fresh bus and an empty binding list stop handlers and keys from an earlier test
        // carrying over. init registers its two bindings into KeyBinding.ALL.
        MinecraftForge.EVENT_BUS = new EventBus();
        KeyBinding.ALL.clear();
        mc = new Minecraft(W, H);
        // A new directory per test means preInit finds only the file written here, or none.
        config = Files.createTempDirectory("mellara").toFile();
        // The file must exist before preInit, which is where it is read.
        if (json != null) Files.write(file().toPath(), json.getBytes(StandardCharsets.UTF_8));
        MellaRa mod = new MellaRa();
        mod.preInit(new FMLPreInitializationEvent(config));
        mod.init(new FMLInitializationEvent());

        world = new WorldClient();
        player = new EntityPlayerSP(world, "Player");
        player.field_70125_A = player.field_70127_C = player.field_71155_g = player.field_71164_i = 20;
        player.heldItem = new ItemStack(new ItemSword());
        mob = new EntityLivingBase(world, "Zombie");
        mob.setPosition(0, 0, 2.5);
        mob.color = 0xFF3C8C3C;
        world.spawn(player);
        world.spawn(mob);
        mc.field_71442_b = new PlayerControllerMP();
        mc.netHandler = new NetHandlerPlayClient();
        mc.field_71441_e = world;
        mc.field_71439_g = player;
        return mc;
    }

    static File file() {
        return new File(config, "mellara.json");
    }

    static String saved() throws Exception {
        return new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8);
    }

    static void ticks(int count) throws Exception {
        for (int i = 0; i < count; i++) mc.runTick();
    }

    /** A key press as the player makes it, bound to the binding first; handled on the next tick. */
    static void press(KeyBinding binding, int key) throws Exception {
        binding.keyCode = key;
        mc.pressKey(' ', key);
        // The press is only queued, so a tick must follow for it to take effect.
        mc.runTick();
    }

    private static GuiButton button(int id) {
        for (GuiButton button : mc.field_71462_r.field_146292_n) {
            if (button.field_146127_k == id) return button;
        }
        // A missing id fails the test instead of clicking somewhere arbitrary.
        throw new AssertionError("no button " + id);
    }

    /** A click on the middle of the open screen's button with that id, through the screen's mouse handling. */
    static void click(int id) throws Exception {
        GuiButton button = button(id);
        mc.mouseX = button.field_146128_h + button.field_146120_f / 2;
        mc.mouseY = button.field_146129_i + 10;
        GuiScreen screen = mc.field_71462_r;
        // Press and release both go through the screen, as a real click does.
        screen.mouseClicked(mc.mouseX, mc.mouseY, 0);
        screen.mouseReleased(mc.mouseX, mc.mouseY, 0);
    }

    static String label(int id) {
        return button(id).field_146126_j;
    }

    /** Renders one frame and returns it as RGB rows from the top. */
    static int[][] frame() {
        mc.runFrame(1.0F);
        return pixels();
    }

    static int[][] pixels() {
        ByteBuffer buffer = BufferUtils.createByteBuffer(W * H * 3);
        // At alignment 1 each row is exactly 854 × 3 = 2562 bytes. The default of 4 would pad rows
        // to 2564 and skew the image.
        GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
        GL11.glReadPixels(0, 0, W, H, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, buffer);
        int[][] rows = new int[H][W];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // GL rows run up from the bottom, so top row 0 is read from buffer row 479.
                int i = ((H - 1 - y) * W + x) * 3;
                rows[y][x] = (buffer.get(i) & 255) << 16 | (buffer.get(i + 1) & 255) << 8 | buffer.get(i + 2) & 255;
            }
        }
        return rows;
    }

    static int r(int rgb) {
        return rgb >> 16 & 255;
    }

    static int g(int rgb) {
        return rgb >> 8 & 255;
    }

    static int b(int rgb) {
        return rgb & 255;
    }

    /** How many pixels of the two frames differ by more than a little. */
    static int changed(int[][] before, int[][] after) {
        int count = 0;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                int p = before[y][x], q = after[y][x];
                // The summed channel difference must exceed 30, so small blending noise is not
                // counted.
                if (Math.abs(r(p) - r(q)) + Math.abs(g(p) - g(q)) + Math.abs(b(p) - b(q)) > 30) count++;
            }
        }
        return count;
    }
}

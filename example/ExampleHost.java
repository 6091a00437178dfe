/*
 * Example host: does the host's part on the stand-in in stubs/ (Minecraft 1.8.9 with Forge), so
 * the mod can be seen running. It loads the mod as Forge does, opens a window with a small scene,
 * runs the game loop and routes input. Keys: O opens the settings, B toggles motion blur, F5
 * switches between first and third person; a left click swings and hits the mob in reach.
 */

import com.mellara.MellaRa;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.scoreboard.IScoreObjectiveCriteria;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public final class ExampleHost {
    /**
     * One game tick is 50 ms in nanoseconds, so the world runs at 20 ticks a second whatever the
     * frame rate.
     */
    private static final long TICK = 50_000_000L;

    public static void main(String[] args) throws Exception {
        // Zero or a negative value runs until the window is closed. A positive value also stops
        // after that many seconds.
        double seconds = args.length > 0 ? Double.parseDouble(args[0]) : 0;
        Display.setDisplayMode(new DisplayMode(854, 480));
        Display.setTitle("Smooth Motion - example host");
        Display.create();
        Minecraft mc = new Minecraft(854, 480);

        MellaRa mod = new MellaRa();
        mod.preInit(new FMLPreInitializationEvent(new File("run", "config")));
        mod.init(new FMLInitializationEvent());
        // As a player would in the controls menu.
        MellaRa.openSettings.keyCode = Keyboard.KEY_O;
        MellaRa.toggleBlur.keyCode = Keyboard.KEY_B;

        WorldClient world = new WorldClient();
        EntityPlayerSP player = new EntityPlayerSP(world, "Player");
        player.setPosition(0, 0, 0);
        player.field_70125_A = player.field_70127_C = 20;
        player.heldItem = new ItemStack(new ItemSword());
        EntityLivingBase mob = new EntityLivingBase(world, "Zombie");
        mob.setPosition(0, 0, 2.5);
        mob.color = 0xFF3C8C3C;
        EntityPlayer other = new EntityPlayer(world, "Steve");
        other.setPosition(3.5, 0, 6);
        world.spawn(player);
        world.spawn(mob);
        world.spawn(other);
        ScoreObjective hearts = world.func_96441_U().addObjective("hp", IScoreObjectiveCriteria.EnumRenderType.HEARTS);
        world.func_96441_U().setDisplay(2, hearts);
        world.func_96441_U().setScore("Steve", hearts, 18);
        mc.netHandler = new NetHandlerPlayClient();
        mc.netHandler.players.put(player.func_110124_au(), new NetworkPlayerInfo());
        mc.netHandler.players.put(other.func_110124_au(), new NetworkPlayerInfo());
        mc.field_71442_b = new PlayerControllerMP();
        mc.field_71441_e = world;
        mc.field_71439_g = player;

        long start = System.nanoTime();
        long next = start;
        int ticks = 0;
        while (!Display.isCloseRequested() && (seconds <= 0 || System.nanoTime() - start < seconds * 1e9)) {
            while (Keyboard.next()) {
                // Only presses are handled, and key releases are dropped. F5 therefore toggles
                // once per press.
                if (!Keyboard.getEventKeyState()) continue;
                // XOR with 1 flips the value between 0 and 1 before the key goes on to the game.
                if (Keyboard.getEventKey() == Keyboard.KEY_F5) mc.field_71474_y.field_74320_O ^= 1;
                mc.pressKey(Keyboard.getEventCharacter(), Keyboard.getEventKey());
            }
            while (Mouse.next()) {
                // Window pixels become GUI units, and Y is flipped because LWJGL counts from the
                // bottom. With a scaled height of 240, event y 479 gives 0.
                ScaledResolution gui = new ScaledResolution(mc);
                mc.mouseX = Mouse.getEventX() * gui.func_78326_a() / mc.field_71443_c;
                mc.mouseY = gui.func_78328_b() - Mouse.getEventY() * gui.func_78328_b() / mc.field_71440_d - 1;
                int button = Mouse.getEventButton();
                // Moves and wheel events have no button. They still update the stored mouse
                // position before being skipped.
                if (button < 0) continue;
                if (mc.field_71462_r != null) {
                    if (Mouse.getEventButtonState()) mc.field_71462_r.mouseClicked(mc.mouseX, mc.mouseY, button);
                    else mc.field_71462_r.mouseReleased(mc.mouseX, mc.mouseY, button);
                } else if (button == 0 && Mouse.getEventButtonState()) {
                    // The swing plays even on a miss. Only a live mob within the func_70068_e
                    // limit of 9 is attacked.
                    player.swingItem();
                    if (mob.func_70089_S() && player.func_70068_e(mob) <= 9) mc.field_71442_b.attackEntity(player, mob);
                }
            }
            // One tick runs per 50 ms elapsed. After a stall, the missed ticks run back to back
            // until the clock is caught up.
            for (; System.nanoTime() >= next; next += TICK, ticks++) {
                mc.runTick();
                // When func_147113_T holds, the scene is skipped but ticks still advances, so the
                // rounds keep their timing.
                if (mc.func_147113_T()) continue;
                // A little world life: the mob walks to and fro, strikes the player in the first
                // part of each 20 s round, and the player slowly heals in the rest.
                mob.field_70165_t = Math.sin(ticks / 30.0) * 1.2;
                // A dead mob revives at the next multiple of 100 ticks, within 5 s.
                if (!mob.func_70089_S() && ticks % 100 == 0) {
                    mob.dead = false;
                    mob.health = mob.maxHealth;
                }
                int round = ticks % 400;
                // Strikes land at round ticks 29, 59 … 179, six of 3 each, and only while health
                // is above 3.
                if (round < 190 && round % 30 == 29 && player.health > 3) player.damage(3);
                // Heals of 1 land at 200, 220 … 380, ten in all, capped at maxHealth.
                if (round >= 190 && round % 20 == 0) player.health = Math.min(player.maxHealth, player.health + 1);
            }
            // This is the fraction of the current tick already elapsed. With 20 ms left until
            // next, it is 1 − 0.4 = 0.6. Clamping at 0 keeps it at most 1.
            mc.runFrame(1.0F - Math.max(0, next - System.nanoTime()) / (float) TICK);
            Display.update();
            Display.sync(60);
        }
        Display.destroy();
    }
}

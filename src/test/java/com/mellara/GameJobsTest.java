/*
 * Checks each game-facing job end to end: every test first calls start() (directly or through
 * blurs) for a new game, loads the mod and scene, then drives ticks, key presses, clicks and
 * rendered frames, reading back config fields, the saved file, drawn strings and pixels. Ring
 * positions are checked against ringRow, a pinhole model of the 20-degree-down camera, with a
 * tolerance of 6 rows. The blurs helpers are shared with RulesTest, which passes its own setup
 * steps.
 */
package com.mellara;

import static com.mellara.Game.*;
import static org.junit.Assert.*;

import com.mellara.client.WeaponRenderer;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.IScoreObjectiveCriteria;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.world.WorldSettings;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** One test a job of the game itself, run as the host runs the mod. */
public class GameJobsTest {
    /** The row of the centre column where a ring of that radius, just above the feet, is seen. */
    private static int ringRow(double radius) {
        // Angle of the ring point below the view centre: the angle down to it, less the 20-degree
        // pitch; for radius 3, atan(1.485 / 3) is about 26.33 degrees, leaving 6.33.
        double below = Math.atan(1.485 / radius) - Math.toRadians(20);
        // Maps that angle onto rows with 35 degrees as half the vertical view: tan(6.33) / tan(35)
        // is about 0.158, times 240 plus 240 gives row 278.
        return (int) Math.round(H / 2.0 + H / 2.0 * Math.tan(below) / Math.tan(Math.toRadians(35)));
    }

    private static int firstRow(int[][] frame, java.util.function.IntPredicate colour) {
        // Rows above 130 are never checked; -1 means the colour is nowhere in the rest of the
        // centre column.
        for (int y = 130; y < H; y++) if (colour.test(frame[y][W / 2])) return y;
        return -1;
    }

    private static boolean localRing(int p) {
        return r(p) < 110 && g(p) > 150 && b(p) > 120;
    }

    @Test
    public void loadReadsClampsAndWritesBackThenInitRegistersUnboundKeys() throws Exception {
        // Out-of-range numbers are clamped (4.0 to 0.95, 7 to 3), while the bad ring mode 9 falls
        // back to 1 rather than being clamped.
        start("{\"strength\": 4.0, \"sampleInterval\": 7, \"reachRingMode\": 9, \"healingAura\": false}");
        assertEquals(0.95F, MellaRa.config.strength, 0);
        assertEquals(3, MellaRa.config.sampleInterval);
        assertEquals(1, MellaRa.config.reachRingMode);
        assertFalse(MellaRa.config.healingAura);
        assertTrue(MellaRa.config.weaponEnabled);
        String saved = saved();
        // The file is rewritten with the clamped values and gains keys the input lacked, such as
        // weaponScale.
        assertTrue(saved, saved.contains("\"sampleInterval\": 3") && saved.contains("\"weaponScale\""));
        // Both bindings are registered with key code 0, which is why the tests bind them in press
        // first.
        assertEquals(2, net.minecraft.client.settings.KeyBinding.ALL.size());
        assertEquals(0, MellaRa.openSettings.keyCode);
        assertEquals(0, MellaRa.toggleBlur.keyCode);
    }

    @Test
    public void settingsKeyAndModListOpenTheRootScreen() throws Exception {
        start();
        press(MellaRa.openSettings, Keyboard.KEY_O);
        assertTrue(mc.field_71462_r instanceof com.mellara.client.gui.GuiMotionSettings);
        // Button 4 closes a screen opened by the key; below, the same button returns to the parent
        // given to the factory-built screen.
        click(4);
        assertNull(mc.field_71462_r);
        GuiScreen parent = new GuiScreen();
        GuiScreen built = new com.mellara.client.gui.GuiFactory().mainConfigGuiClass()
                .getConstructor(GuiScreen.class).newInstance(parent);
        mc.func_147108_a(built);
        click(4);
        assertSame(parent, mc.field_71462_r);
    }

    @Test
    public void toggleKeyFlipsBlurAndSaves() throws Exception {
        start();
        press(MellaRa.toggleBlur, Keyboard.KEY_B);
        assertFalse(MellaRa.config.enabled);
        assertTrue(saved().contains("\"enabled\": false"));
        press(MellaRa.toggleBlur, Keyboard.KEY_B);
        assertTrue(MellaRa.config.enabled);
    }

    /** Renders the mob ahead, moves it away, renders again: true when the old mob shows through. */
    static boolean blurs(Runnable before) throws Exception {
        return blurs(before, () -> { });
    }

    static boolean blurs(Runnable before, Runnable between) throws Exception {
        start();
        // The aim hint is off so only the blur can tint the sampled pixel.
        MellaRa.config.reachAimHint = false;
        MellaRa.config.strength = 0.95F;
        before.run();
        frame();
        between.run();
        mob.setPosition(30, 0, 2.5);
        int p = frame()[200][W / 2];
        // Row 200 of the centre column is where the mob stood before it moved 30 blocks aside; a
        // red below 88 there is read as its trace blended in from the previous frame.
        return r(p) < 88;
    }

    @Test
    public void motionBlurBlendsThePreviousFrameIn() throws Exception {
        assertTrue(blurs(() -> { }));
        assertFalse(blurs(() -> MellaRa.config.enabled = false));
    }

    @Test
    public void ringsCircleThePlayersAtReachAndTheAimHintFillsWhatIsInReach() throws Exception {
        start();
        world.entities.remove(mob);
        EntityPlayer other = new EntityPlayer(world, "Steve");
        other.setPosition(0, 0, 10);
        other.color = 0xFF905030;
        world.spawn(other);
        int[][] frame = frame();
        assertEquals(ringRow(3), firstRow(frame, GameJobsTest::localRing), 6);
        java.util.function.IntPredicate otherRing = p -> b(p) > 180 && r(p) < 140;
        assertEquals(-1, firstRow(frame, otherRing));
        MellaRa.config.reachRingMode = 2;
        // The other player stands 10 blocks ahead, so the near edge of its 3-block ring lies 7
        // blocks out.
        assertEquals(ringRow(7), firstRow(frame(), otherRing), 6);
        MellaRa.config.reachRingMode = 1;
        mc.field_71442_b.gameType = WorldSettings.GameType.CREATIVE;
        // Creative doubles reach to 6, so the local ring moves out to radius 6.
        assertEquals(ringRow(6), firstRow(frame(), GameJobsTest::localRing), 6);

        start();
        MellaRa.config.reachRingMode = 0;
        // With rings off, the mob at 2.5 blocks is within reach and the aim hint raises the blue
        // of its pixel; at 5 blocks it is out of reach and the blue stays low.
        assertTrue(b(frame()[200][W / 2]) > 70);
        mob.setPosition(0, 0, 5);
        assertTrue(b(frame()[200][W / 2]) < 60);
    }

    @Test
    public void targetHudFramesTheHitEntityWithItsHealthForTheSetTime() throws Exception {
        start();
        mc.field_71442_b.attackEntity(player, mob);
        int[][] frame = frame();
        // The one attack leaves the mob at 19 of 20 health, read from entity data while
        // healthSource is 0.
        assertTrue(mc.field_71466_p.drawn.containsAll(java.util.Arrays.asList("Zombie", "19.0 / 20.0 HP", "Source: entity data")));
        int brackets = 0;
        for (int[] row : frame) for (int p : row) if (r(p) > 240 && Math.abs(g(p) - 128) < 8 && Math.abs(b(p) - 118) < 8) brackets++;
        assertTrue(brackets > 20);

        MellaRa.config.healthSource = 2;
        ScoreObjective hearts = world.func_96441_U().addObjective("hp", IScoreObjectiveCriteria.EnumRenderType.HEARTS);
        world.func_96441_U().setDisplay(2, hearts);
        world.func_96441_U().setScore("Zombie", hearts, 7);
        frame();
        assertTrue(mc.field_71466_p.drawn.containsAll(java.util.Arrays.asList("7 (score)", "Source: scoreboard")));
        // targetSeconds counts seconds at 20 ticks each; once they pass, the HUD stops drawing the
        // name.
        ticks(MellaRa.config.targetSeconds * 20);
        frame();
        assertFalse(mc.field_71466_p.drawn.contains("Zombie"));
    }

    @Test
    public void healthDebugOverlayRebuildsItsSnapshotEveryTenTicks() throws Exception {
        start();
        MellaRa.config.healthDebug = true;
        mc.field_71442_b.attackEntity(player, mob);
        // The first tick takes the snapshot at 19; the health change after it stays hidden for the
        // next 9 ticks and shows on the 11th.
        ticks(1);
        mob.health = 5;
        ticks(9);
        frame();
        assertTrue(mc.field_71466_p.drawn.stream().anyMatch(s -> s.startsWith("Client raw HP (DW6): 19.0")));
        ticks(1);
        frame();
        assertTrue(mc.field_71466_p.drawn.stream().anyMatch(s -> s.startsWith("Client raw HP (DW6): 5.0")));
        // 600 ticks drop the inspected target, leaving only the prompt.
        ticks(600);
        frame();
        assertTrue(mc.field_71466_p.drawn.contains("Hit a living entity to inspect it"));
    }

    @Test
    public void lowHealthPaintsAPulsingRedEdge() throws Exception {
        start();
        // Column 1 sits on the screen edge, where the pulsing edge would be painted.
        int p = frame()[H / 2][1];
        assertTrue(g(p) > r(p));
        player.health = 4;
        p = frame()[H / 2][1];
        assertTrue(r(p) > g(p) + 40);
    }

    @Test
    public void healingAuraDrawsAGreenRingAfterHealthRises() throws Exception {
        start();
        // A separate camera 2.5 blocks behind the player brings the player into view, so a ring
        // around the player's feet can be seen.
        Entity camera = new Entity(world, "camera");
        camera.setPosition(0, 0, -2.5);
        camera.field_70125_A = camera.field_70127_C = 20;
        mc.renderViewEntity = camera;
        player.health = 10;
        ticks(5);
        int[][] before = frame();
        player.health = 12;
        ticks(1);
        int[][] after = frame();
        int green = 0, red = 0;
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                int p = before[y][x], q = after[y][x];
                // Green pixels must gain green without gaining red; red pixels would be a
                // low-health edge, which must not appear at 12 health.
                if (g(q) - g(p) > 40 && r(q) - r(p) < 10) green++;
                if (r(q) - r(p) > 40 && g(q) < g(p)) red++;
            }
        }
        assertTrue(green > 50);
        assertEquals(0, red);
        // By 29 ticks after the rise the aura is gone and the frame matches the one before it
        // pixel for pixel.
        ticks(28);
        assertEquals(0, changed(before, frame()));
    }

    @Test
    public void weaponRendererIsInstalledAndPosesTheHeldSword() throws Exception {
        start();
        ticks(5);
        assertEquals("mellara.weapon.ready", WeaponRenderer.Installer.status);
        ItemRenderer renderer = mc.func_175597_ag();
        assertTrue(renderer instanceof WeaponRenderer);
        assertSame(renderer, mc.field_71460_t.field_78516_c);
        int[][] plain = frame();
        MellaRa.config.weaponX = 0.3F;
        assertTrue(changed(plain, frame()) > 100);
        MellaRa.config.weaponX = 0;
        // A positive itemInUse counts as blocking, which the block-hit animation poses differently
        // from idle.
        player.itemInUse = 10;
        assertTrue(changed(plain, frame()) > 100);
        // With the block-hit animation off, blocking and idle must render the same frame.
        MellaRa.config.blockHitAnimation = false;
        int[][] vanilla = frame();
        player.itemInUse = 0;
        assertEquals(0, changed(vanilla, frame()));
    }
}

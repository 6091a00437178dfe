package com.mellara;

import static com.mellara.Game.*;
import static org.junit.Assert.*;

import com.mellara.client.CombatVisualMath;
import com.mellara.client.HealthDebug;
import com.mellara.client.TargetHealth;
import com.mellara.client.TargetProjection;
import com.mellara.client.WeaponPose;
import com.mellara.client.WeaponRenderer;
import com.mellara.config.MotionConfig;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.entity.Entity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemMap;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.scoreboard.IScoreObjectiveCriteria.EnumRenderType;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

import org.junit.Test;

/** The rules the jobs rest on. */
public class RulesTest {
    @Test
    public void configLoadClampsNumbersAndFallsBackOnBadModes() throws Exception {
        start("{\"strength\": NaN, \"weaponZ\": 0.9, \"lowHealthThreshold\": -3, \"healthSource\": -1,"
                + " \"reachRingMode\": 2, \"targetSeconds\": 100, \"reachRingWidth\": Infinity}");
        MotionConfig c = MellaRa.config;
        assertEquals(0.1F, c.strength, 0);
        assertEquals(0.3F, c.weaponZ, 0);
        assertEquals(1.0F, c.lowHealthThreshold, 0);
        assertEquals(0, c.healthSource);
        assertEquals(2, c.reachRingMode);
        assertEquals(15, c.targetSeconds);
        assertEquals(0.01F, c.reachRingWidth, 0);
    }

    @Test
    public void brokenConfigIsRewrittenWithDefaults() throws Exception {
        start("{\"strength\": 0.5, oops");
        assertEquals(0.72F, MellaRa.config.strength, 0);
        assertEquals(0.72F, MotionConfig.load(file()).strength, 0);
        Files.delete(file().toPath());
        MotionConfig.load(file());
        assertTrue(file().isFile());
    }

    @Test
    public void weaponAnimationCyclesVanillaBlockHitInstant() {
        MotionConfig c = new MotionConfig();
        c.cycleWeaponAnimation();
        assertTrue(c.blockHitAnimation && c.instantBlockHit);
        c.cycleWeaponAnimation();
        assertFalse(c.blockHitAnimation || c.instantBlockHit);
        c.cycleWeaponAnimation();
        assertTrue(c.blockHitAnimation && !c.instantBlockHit);
    }

    @Test
    public void blurStopsAndDropsHistoryWhereItWouldBlendUnrelatedFrames() throws Exception {
        assertFalse(GameJobsTest.blurs(() -> mc.func_147108_a(new GuiScreen())));
        GuiScreen open = new GuiScreen() {
            @Override
            public boolean func_73868_f() {
                return false;
            }
        };
        assertFalse(GameJobsTest.blurs(() -> mc.func_147108_a(open)));
        assertTrue(GameJobsTest.blurs(() -> {
            mc.func_147108_a(open);
            MellaRa.config.blurInMenus = true;
        }));
        assertFalse(GameJobsTest.blurs(() -> mc.field_71474_y.field_74337_g = true));
        assertFalse(GameJobsTest.blurs(() -> mc.func_147110_a().field_147616_f = 5));
        try {
            assertFalse(GameJobsTest.blurs(() -> OpenGlHelper.framebuffersEnabled = false));
        } finally {
            OpenGlHelper.framebuffersEnabled = true;
        }
        assertFalse(GameJobsTest.blurs(() -> { }, () -> {
            Entity camera = new Entity(world, "camera");
            camera.field_70131_O = player.field_70131_O;
            camera.field_70125_A = camera.field_70127_C = 20;
            mc.renderViewEntity = camera;
        }));
        assertFalse(GameJobsTest.blurs(() -> { }, () -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    @Test
    public void healthIsTakenFromTheSourceTheModeAllows() {
        TargetHealth.Value entity = TargetHealth.select(0, 7, 12, 20);
        assertTrue(entity.known && !entity.scoreboard && entity.hasBar());
        assertEquals(12, entity.current, 0);
        TargetHealth.Value score = TargetHealth.select(0, 7, 25, 20);
        assertTrue(score.known && score.scoreboard && !score.hasBar());
        assertEquals(7, score.current, 0);
        assertFalse(TargetHealth.select(1, 7, Float.NaN, 20).known);
        assertFalse(TargetHealth.select(2, null, 12, 20).known);
        assertTrue(TargetHealth.select(2, 3, 12, 20).scoreboard);
        assertFalse(TargetHealth.select(0, -1, -1, 20).known);
    }

    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    private static double[] project(double... box) {
        float f = (float) (1 / Math.tan(Math.toRadians(35))), n = 0.05F, far = 100;
        float[] perspective = {f * H / W, 0, 0, 0, 0, f, 0, 0, 0, 0, (far + n) / (n - far), -1, 0, 0, 2 * far * n / (n - far), 0};
        return TargetProjection.bounds(box, IDENTITY, perspective, new int[] {0, 0, W, H}, H, 2);
    }

    @Test
    public void projectionBoundsTheVisiblePartOfTheBox() {
        double[] ahead = project(-0.5, -0.5, -3.5, 0.5, 0.5, -2.5);
        assertEquals(W / 4.0, (ahead[0] + ahead[2]) / 2, 0.01);
        assertEquals(H / 4.0, (ahead[1] + ahead[3]) / 2, 0.01);
        assertTrue(ahead[2] - ahead[0] > 20);
        assertNull(project(-0.5, -0.5, 2.5, 0.5, 0.5, 3.5));
        assertArrayEquals(new double[] {0, 0, W / 2.0, H / 2.0}, project(-1, -1, -3, 1, 1, 1), 0.001);
        double[] clipped = project(0.2, -0.5, -3, 1, 0.5, 1);
        assertTrue(clipped[0] > W / 4.0 && clipped[2] == W / 2.0);
        assertNull(project(50, -0.5, -3.5, 51, 0.5, -2.5));
        assertEquals(0.25F, TargetProjection.healthFraction(5, 20), 0);
        assertEquals(1, TargetProjection.healthFraction(30, 20), 0);
        assertEquals(0, TargetProjection.healthFraction(Float.NaN, 20), 0);
        assertEquals(0, TargetProjection.healthFraction(5, 0), 0);
    }

    @Test
    public void blockWeightEasesInOrComesAtOnceWhenInstant() {
        assertEquals(0.5F, WeaponPose.blockWeight(0.25F, false, true, false), 1e-6);
        assertEquals(0, WeaponPose.blockWeight(1, false, true, false), 0);
        assertEquals(1, WeaponPose.blockWeight(0, true, false, false), 0);
        assertEquals(1, WeaponPose.blockWeight(0.05F, false, false, true), 0);
        assertEquals(1, WeaponPose.blockWeight(0, false, true, true), 0);
        assertEquals(0, WeaponPose.blockWeight(0, false, false, true), 0);
    }

    @Test
    public void ringsGoToLivingSeenPlayersOfTheModeWithinReach() {
        assertFalse(CombatVisualMath.showRing(0, true, true, false, true));
        assertTrue(CombatVisualMath.showRing(1, true, true, false, true));
        assertFalse(CombatVisualMath.showRing(1, false, true, false, true));
        assertTrue(CombatVisualMath.showRing(2, false, true, false, true));
        assertFalse(CombatVisualMath.showRing(2, true, false, false, true));
        assertFalse(CombatVisualMath.showRing(2, true, true, true, true));
        assertFalse(CombatVisualMath.showRing(2, false, true, false, false));
        assertEquals(3, CombatVisualMath.reach(false), 0);
        assertEquals(6, CombatVisualMath.reach(true), 0);
        assertEquals(0, CombatVisualMath.distanceToBoxSquared(0.5, 0.5, 0.5, 0, 0, 0, 1, 1, 1), 0);
        assertEquals(17, CombatVisualMath.distanceToBoxSquared(5, -1, 0.5, 0, 0, 0, 1, 1, 1), 1e-9);
        assertTrue(CombatVisualMath.withinReach(9, 3));
        assertFalse(CombatVisualMath.withinReach(9.01, 3));
    }

    @Test
    public void debugTextIsCleanedAndObjectivesExplained() {
        assertEquals("<null>", HealthDebug.clean(null));
        assertEquals("Red x", HealthDebug.clean("\u00a7cRed\u0007x"));
        String cut = HealthDebug.clean(new String(new char[150]).replace('\0', 'a'));
        assertTrue(cut.length() == 103 && cut.endsWith("..."));

        Scoreboard board = new Scoreboard();
        assertEquals("slot 0: none (no displayed objective)", HealthDebug.describeObjective(board, "Zed", 0));
        ScoreObjective kills = board.addObjective("kills", EnumRenderType.INTEGER);
        ScoreObjective hearts = board.addObjective("hp", EnumRenderType.HEARTS);
        board.setDisplay(0, kills);
        board.setDisplay(1, hearts);
        board.setDisplay(2, hearts);
        assertTrue(HealthDebug.describeObjective(board, "Zed", 0).endsWith("not HEARTS; not treated as HP"));
        assertTrue(HealthDebug.describeObjective(board, "Zed", 2).endsWith("player entry missing"));
        board.setScore("Zed", hearts, -2);
        assertTrue(HealthDebug.describeObjective(board, "Zed", 2).endsWith("negative score; rejected"));
        board.setScore("Zed", hearts, 9);
        assertEquals("slot 2: hp [HEARTS] score=9; eligible (server score, not verified HP)",
                HealthDebug.describeObjective(board, "Zed", 2));
        assertTrue(HealthDebug.describeObjective(board, "Zed", 1).endsWith("not an HP display slot"));
    }

    @Test
    public void weaponViewSelectsWeaponsOrAllItemsButNeverMaps() {
        MotionConfig c = new MotionConfig();
        assertTrue(WeaponRenderer.selected(new ItemStack(new ItemSword()), c));
        assertTrue(WeaponRenderer.selected(new ItemStack(new ItemAxe()), c));
        assertFalse(WeaponRenderer.selected(new ItemStack(new Item()), c));
        assertFalse(WeaponRenderer.selected(null, c));
        c.weaponsOnly = false;
        assertTrue(WeaponRenderer.selected(new ItemStack(new Item()), c));
        assertFalse(WeaponRenderer.selected(new ItemStack(new ItemMap()), c));
        c.weaponEnabled = false;
        assertFalse(WeaponRenderer.selected(new ItemStack(new ItemSword()), c));
    }

    @Test
    public void installerLeavesAnotherModsRendererInPlace() throws Exception {
        start();
        ItemRenderer other = new ItemRenderer(mc) {
        };
        ReflectionHelper.findField(Minecraft.class, "field_175620_Y").set(mc, other);
        mc.field_71460_t.field_78516_c = other;
        ticks(2);
        assertEquals("mellara.weapon.conflict", WeaponRenderer.Installer.status);
        assertSame(other, mc.func_175597_ag());

        start();
        mc.field_71460_t.field_78516_c = new ItemRenderer(mc);
        ticks(1);
        assertEquals("mellara.weapon.conflict", WeaponRenderer.Installer.status);
        assertFalse(mc.func_175597_ag() instanceof WeaponRenderer);
    }
}

/*
 * Debug aid that follows the last living entity the local player attacked and reports where its
 * health value could come from. The attack handler picks the target. The client tick handler
 * rebuilds a list of text lines about the entity's health and scoreboard every ten ticks, and
 * writes them to the log when they change and a cooldown allows. The overlay handler draws the
 * latest lines. All three handlers share the target, the line list and the counters held in the
 * fields.
 */
package com.mellara.client;

import com.mellara.MellaRa;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.IScoreObjectiveCriteria;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.logging.log4j.LogManager;

public final class HealthDebug {
    private EntityLivingBase target;
    /**
     * age counts unpaused ticks since the last hit and ends tracking at 600; refresh counts down
     * to the next snapshot; logCooldown counts down until logging is allowed again.
     */
    private int age, refresh, logCooldown;
    private String lastLogged = "";
    private List<String> lines = new ArrayList<>();

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void attack(AttackEntityEvent event) {
        if (!MellaRa.config.healthDebug || event.entityPlayer != Minecraft.func_71410_x().field_71439_g || !(event.target instanceof EntityLivingBase)) return;
        EntityLivingBase next = (EntityLivingBase) event.target;
        // A new target clears the last logged text and the cooldown so its first snapshot is
        // logged at once; hitting the same target again keeps the running cooldown.
        if (target != next) { lastLogged = ""; logCooldown = 0; }
        // refresh 0 makes the next tick take a snapshot, and age 0 restarts the 600-tick limit.
        target = next; refresh = 0; age = 0;
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        // Everything is reset when the feature is off, or when the target has left this client
        // world. It is also reset when age reaches 600, or when the id lookup no longer
        // returns this same object.
        if (!MellaRa.config.healthDebug || target == null || mc.field_71441_e == null || mc.field_71439_g == null ||
                target.field_70170_p != mc.field_71441_e || age >= 600 || mc.field_71441_e.func_73045_a(target.func_145782_y()) != target) {
            target = null; lines.clear(); lastLogged = ""; age = refresh = logCooldown = 0; return;
        }
        // While paused, no counter moves and the current lines stay on screen.
        if (mc.func_147113_T()) return;
        age++;
        if (logCooldown > 0) logCooldown--;
        // Post-decrement: at 0 the test fails and a snapshot is taken, then refresh is set to 9,
        // so the next nine ticks return early and snapshots land on every tenth tick.
        if (refresh-- > 0) return;
        refresh = 9;
        lines = snapshot(mc, target);
        String snapshot = String.join(" | ", lines);
        // Logs only changed text once the cooldown has expired; a change inside the 100-tick
        // window is logged later only if it still differs from the last logged text.
        if (logCooldown == 0 && !snapshot.equals(lastLogged)) {
            LogManager.getLogger("mellara").info("[HealthDebug] {}", snapshot);
            lastLogged = snapshot; logCooldown = 100;
        }
    }

    /**
     * Strips formatting codes, turns control characters into spaces and caps the result at 100
     * characters plus "...", so a 130-character name becomes 103 characters.
     */
    public static String clean(String value) {
        if (value == null) return "<null>";
        String safe = EnumChatFormatting.func_110646_a(value).replaceAll("[\\p{Cntrl}]", " ");
        return safe.length() > 100 ? safe.substring(0, 100) + "..." : safe;
    }

    public static String describeObjective(Scoreboard board, String player, int slot) {
        ScoreObjective o = board.func_96539_a(slot);
        if (o == null) return "slot " + slot + ": none (no displayed objective)";
        Score score = board.func_96510_d(player).get(o);
        // Checks run in order: render type, missing entry, negative score, then slot, so a HEARTS
        // objective in slot 1 with score 20 is reported as not an HP display slot.
        String reason = o.func_178766_e() != IScoreObjectiveCriteria.EnumRenderType.HEARTS ? "not HEARTS; not treated as HP"
                : score == null ? "player entry missing" : score.func_96652_c() < 0 ? "negative score; rejected"
                : slot == 0 || slot == 2 ? "eligible (server score, not verified HP)" : "not an HP display slot";
        return "slot " + slot + ": " + clean(o.func_96679_b()) + " [" + o.func_178766_e() + "] score=" +
               (score == null ? "<missing>" : score.func_96652_c()) + "; " + reason;
    }

    private static List<String> snapshot(Minecraft mc, EntityLivingBase entity) {
        List<String> out = new ArrayList<>();
        boolean remote = entity instanceof EntityPlayer && entity != mc.field_71439_g;
        out.add("Target: " + clean(entity.func_70005_c_()) + " id=" + entity.func_145782_y() + " class=" + entity.getClass().getSimpleName());
        out.add("Client raw HP (DW6): " + entity.func_110143_aJ() + " / " + entity.func_110138_aP() + "; absorption=" + entity.func_110139_bj() + (remote ? " [unverified remote player]" : " [entity data]"));
        // Reports which health source the configured mode resolves to for this target.
        TargetHealth.Value health = TargetHealth.read(mc, entity);
        out.add("HUD mode=" + MellaRa.config.healthSource + " (0 auto/entity first, 1 entity, 2 scoreboard); source: " +
                (health.scoreboard ? "HEARTS scoreboard; value=" + health.current :
                health.known ? "entity data; value=" + health.current : "UNKNOWN: selected mode has no valid source") + " [not verified server truth]");
        // Reports display slots 2, 0 and 1, the first two being the slots describeObjective treats
        // as eligible.
        Scoreboard board = entity.field_70170_p.func_96441_U();
        out.add(describeObjective(board, entity.func_70005_c_(), 2));
        out.add(describeObjective(board, entity.func_70005_c_(), 0));
        out.add(describeObjective(board, entity.func_70005_c_(), 1));
        Map<ScoreObjective, Score> scores = board.func_96510_d(entity.func_70005_c_());
        out.add("Received objectives: " + board.func_96514_c().size() + "; player entries: " + scores.size());
        int shown = 0;
        for (ScoreObjective o : board.func_96514_c()) {
            // shown is tested before it is incremented, so 24 objectives are listed and the 25th
            // triggers the remainder count: 30 objectives give 24 lines plus "omitted: 6".
            if (shown++ >= 24) { out.add("Remaining objectives omitted: " + (board.func_96514_c().size() - 24)); break; }
            Score score = scores.get(o);
            out.add("Objective " + clean(o.func_96679_b()) + " title=" + clean(o.func_96678_d()) + " type=" + o.func_178766_e() + " score=" + (score == null ? "<missing>" : score.func_96652_c()));
        }
        return out;
    }

    @SubscribeEvent
    public void overlay(RenderGameOverlayEvent.Post event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (event.type != RenderGameOverlayEvent.ElementType.ALL || !MellaRa.config.healthDebug || mc.field_71441_e == null ||
                mc.field_71462_r != null || mc.field_71474_y.field_74319_N) return;
        FontRenderer f = mc.field_71466_p;
        int width = Math.min(470, event.resolution.func_78326_a() - 16);
        // Counts the rows that fit in the screen height less 64 pixels at 10 pixels each, kept
        // between 1 and 10; a scaled height of 100 gives 3.
        int capacity = Math.max(1, Math.min(10, (event.resolution.func_78328_b() - 64) / 10));
        // At least one row is reserved so the empty message fits inside the panel.
        int count = Math.max(1, Math.min(capacity, lines.size()));
        // A panel height of 40 + count * 10 leaves room for the footer drawn at 28 + count * 10.
        Gui.func_73734_a(5, 5, 15 + width, 40 + count * 10, 0xdc15222d);
        f.func_175063_a(I18n.func_135052_a("mellara.debug.header"), 10, 10, 0x55d6be);
        if (lines.isEmpty()) f.func_175063_a(I18n.func_135052_a("mellara.debug.empty"), 10, 23, 0xffffff);
        for (int i = 0; i < Math.min(count, lines.size()); i++) f.func_175063_a(f.func_78269_a(lines.get(i), width), 10, 23 + i * 10, 0xe0e8ee);
        f.func_175063_a(f.func_78269_a(I18n.func_135052_a("mellara.debug.log"), width), 10, 28 + count * 10, 0xa8b7c6);
    }
}

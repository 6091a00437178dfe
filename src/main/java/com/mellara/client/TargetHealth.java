/*
 * Chooses the health reading shown for a target: either the entity's own health and maximum, or a
 * score from a scoreboard objective that renders as hearts. read collects the score, unless
 * healthSource is 1, and passes it with the entity values to select, which decides without
 * touching game state.
 */
package com.mellara.client;

import com.mellara.MellaRa;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.scoreboard.IScoreObjectiveCriteria;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;

public final class TargetHealth {
    private TargetHealth() {}

    public static final class Value {
        public final float current, maximum;
        public final boolean scoreboard, known;

        private Value(float current, float maximum, boolean scoreboard, boolean known) {
            this.current = current;
            this.maximum = maximum;
            this.scoreboard = scoreboard;
            this.known = known;
        }

        /**
         * Only entity readings get a bar, since scoreboard values carry a NaN maximum.
         */
        public boolean hasBar() {
            return known && !scoreboard && maximum > 0.0F;
        }
    }

    /** Pure selection used by in-game reading. */
    public static Value select(int healthSource, Integer displayScore,
                               float entityHealth, float entityMaximum) {
        // Entity values count only when finite, with a positive maximum and 0 <= health <=
        // maximum, so 25 of 20 is rejected.
        boolean validEntity = Float.isFinite(entityHealth)
                && Float.isFinite(entityMaximum)
                && entityMaximum > 0.0F
                && entityHealth >= 0.0F
                && entityHealth <= entityMaximum;

        // healthSource 2 skips entity values, and 1 never falls back to the score; any other value
        // tries the entity first. For example, source 0 with an invalid entity and score 15 gives
        // current 15 with scoreboard set.
        if (healthSource != 2 && validEntity) {
            return new Value(entityHealth, entityMaximum, false, true);
        }
        if (healthSource != 1) {
            if (displayScore != null && displayScore >= 0) {
                return new Value(displayScore, Float.NaN, true, true);
            }
            return new Value(Float.NaN, Float.NaN, false, false);
        }
        return new Value(Float.NaN, Float.NaN, false, false);
    }

    public static Value read(Minecraft mc, EntityLivingBase entity) {
        Integer displayScore = null;
        // The score lookup is skipped for source 1, since select would ignore it.
        if (MellaRa.config.healthSource != 1) {
            Scoreboard board = entity.field_70170_p.func_96441_U();
            Map<ScoreObjective, Score> scores = board.func_96510_d(entity.func_70005_c_());
            // Below-name display slot first, then the player list slot.
            for (int slot : new int[]{2, 0}) {
                ScoreObjective objective = board.func_96539_a(slot);
                if (objective == null || objective.func_178766_e()
                        != IScoreObjectiveCriteria.EnumRenderType.HEARTS) {
                    continue;
                }
                Score score = scores.get(objective);
                // Negative scores are ignored, and the next slot is tried.
                if (score != null && score.func_96652_c() >= 0) {
                    displayScore = score.func_96652_c();
                    break;
                }
            }
        }
        return select(MellaRa.config.healthSource, displayScore,
                entity.func_110143_aJ(), entity.func_110138_aP());
    }
}

/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.scoreboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private final List<ScoreObjective> objectives = new ArrayList<>();
    private final ScoreObjective[] display = new ScoreObjective[3];
    private final Map<String, Map<ScoreObjective, Score>> entries = new HashMap<>();

    public ScoreObjective addObjective(String name, IScoreObjectiveCriteria.EnumRenderType type) {
        ScoreObjective objective = new ScoreObjective(name, name, type);
        objectives.add(objective);
        return objective;
    }

    /** Shows the objective in a slot: 0 list, 1 sidebar, 2 below name. */
    public void setDisplay(int slot, ScoreObjective objective) {
        display[slot] = objective;
    }

    public void setScore(String entry, ScoreObjective objective, int points) {
        Score score = new Score();
        score.points = points;
        entries.computeIfAbsent(entry, key -> new LinkedHashMap<>()).put(objective, score);
    }

    public ScoreObjective func_96539_a(int slot) {
        // Only slots 0 to 2 exist here. Minecraft also has team-colour sidebar slots.
        return slot >= 0 && slot < display.length ? display[slot] : null;
    }

    /** That entry's scores by objective, never null. */
    public Map<ScoreObjective, Score> func_96510_d(String entry) {
        return entries.computeIfAbsent(entry, key -> new LinkedHashMap<>());
    }

    public Collection<ScoreObjective> func_96514_c() {
        return objectives;
    }
}

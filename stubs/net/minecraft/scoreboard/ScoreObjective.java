/* Stand-in of the host (Minecraft 1.8.9): only what the mod, the example host and the tests call. */
package net.minecraft.scoreboard;

public class ScoreObjective {
    private final String name, displayName;
    private final IScoreObjectiveCriteria.EnumRenderType type;

    public ScoreObjective(String name, String displayName, IScoreObjectiveCriteria.EnumRenderType type) {
        this.name = name;
        this.displayName = displayName;
        this.type = type;
    }

    public String func_96679_b() {
        return name;
    }

    public String func_96678_d() {
        return displayName;
    }

    public IScoreObjectiveCriteria.EnumRenderType func_178766_e() {
        return type;
    }
}

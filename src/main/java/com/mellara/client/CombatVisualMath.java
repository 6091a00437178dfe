package com.mellara.client;

/** Rules for the reach rings and the aim hint. */
public final class CombatVisualMath {
    private CombatVisualMath() {
    }

    /**
     * Mode 0 rings nobody, 1 only the local player, 2 every player; never a dead, spectating or
     * unseen one.
     */
    public static boolean showRing(int mode, boolean local, boolean alive, boolean spectator,
            boolean visible) {
        // && binds before ||, so mode 1 needs local. Any mode other than 1 or 2 rings nobody.
        return (mode == 2 || mode == 1 && local) && alive && !spectator && visible;
    }

    /** Attack reach in blocks: 3, or 6 with creative's extended reach. */
    public static double reach(boolean creative) {
        return creative ? 6.0D : 3.0D;
    }

    /** Squared distance from the point to the nearest point of the box; 0 inside it. */
    public static double distanceToBoxSquared(double px, double py, double pz, double minX,
            double minY, double minZ, double maxX, double maxY, double maxZ) {
        // Only the term for the side the point lies beyond is positive. At (5, −1, 0.5) against
        // the unit box, dx 4 and dy 1 give 17.
        double dx = Math.max(0.0D, Math.max(minX - px, px - maxX));
        double dy = Math.max(0.0D, Math.max(minY - py, py - maxY));
        double dz = Math.max(0.0D, Math.max(minZ - pz, pz - maxZ));
        return dx * dx + dy * dy + dz * dz;
    }

    public static boolean withinReach(double distanceSquared, double reach) {
        // Comparing squares avoids a square root. A distance exactly equal to reach counts as in
        // reach.
        return distanceSquared <= reach * reach;
    }
}

// Stand-in for Minecraft: where a mob is walking to.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    public Entity target;
    public double speed;
    public void m_26573_() { target = null; }
    /**
     * Always true here; the game gives false when no path to the target is found.
     */
    public boolean m_5624_(Entity target, double speed) { this.target = target; this.speed = speed; return true; }
}

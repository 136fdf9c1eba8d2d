// Stand-in for Minecraft: PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public abstract class PathNavigation {
    public void m_26573_() {}
    public boolean m_5624_(Entity a0, double a1) { return false; }
}

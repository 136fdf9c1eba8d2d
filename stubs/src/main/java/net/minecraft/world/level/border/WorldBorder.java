// Stand-in for Minecraft: the world border, centred on 0, 0.
package net.minecraft.world.level.border;

public class WorldBorder {
    public double size = 59999968;
    public double m_61955_() { return -size / 2; }
    public double m_61956_() { return -size / 2; }
    public double m_61957_() { return size / 2; }
    public double m_61958_() { return size / 2; }
}

// Stand-in for Minecraft: Mth.
package net.minecraft.util;

public class Mth {
    public static float m_14036_(float a0, float a1, float a2) { return 0F; }
    public static int m_14045_(int a0, int a1, int a2) { return 0; }
}

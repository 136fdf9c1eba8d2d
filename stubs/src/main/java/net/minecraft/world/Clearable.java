// Stand-in for Minecraft: something that can be emptied.
package net.minecraft.world;

public interface Clearable {
    void m_6211_();
}

// Stand-in for Minecraft: an NBT value.
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10;
    byte getId();
    Tag m_6426_();
    default Tag copy() { return m_6426_(); }
}

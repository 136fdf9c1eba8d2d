// Stand-in for Minecraft: reads one section of a pack's metadata.
package net.minecraft.server.packs.metadata;

public interface MetadataSectionSerializer<T> {
    String m_7991_();
}

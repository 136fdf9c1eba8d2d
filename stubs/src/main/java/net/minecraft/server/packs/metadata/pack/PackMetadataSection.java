// Stand-in for Minecraft: the "pack" section of a pack's metadata.
package net.minecraft.server.packs.metadata.pack;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;

public class PackMetadataSection {
    /**
     * Only names the section and cannot parse JSON.
     */
    public static final MetadataSectionSerializer<PackMetadataSection> TYPE = () -> "pack";
    public final Component description; public final int packFormat;
    public PackMetadataSection(Component description, int packFormat) { this.description = description; this.packFormat = packFormat; }
}

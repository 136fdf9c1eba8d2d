// Stand-in for Minecraft: a pack offered to the pack repository, read from its metadata.
package net.minecraft.server.packs.repository;

import java.io.IOException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;

public class Pack {
    public final String id; public final Component title; public final boolean required; public final PackType type;
    public final Position position; public final PackSource source; public final PackMetadataSection metadata;
    private final ResourcesSupplier resources;

    private Pack(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source, PackMetadataSection metadata) {
        this.id = id; this.title = title; this.required = required; this.resources = resources; this.type = type; this.position = position; this.source = source; this.metadata = metadata;
    }

    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        try (PackResources pack = resources.m_247679_(id)) {
            PackMetadataSection metadata = pack.m_5550_(PackMetadataSection.TYPE);
            // A pack without a pack section gives null, as in Minecraft, but no compatibility or
            // feature-flag checks are made.
            return metadata == null ? null : new Pack(id, title, required, resources, type, position, source, metadata);
        } catch (Exception e) { return null; }
    }

    public PackResources open() { return resources.m_247679_(id); }

    public enum Position { TOP, BOTTOM }
    public interface ResourcesSupplier {
        PackResources m_247679_(String id);
    }
}

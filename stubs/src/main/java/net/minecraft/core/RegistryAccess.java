// Stand-in for Minecraft: access to the registries; the empty one holds none.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess f_243945_ = new RegistryAccess() {};
}

// Stand-in for Minecraft: RegistryAccess.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess f_243945_ = null;
}

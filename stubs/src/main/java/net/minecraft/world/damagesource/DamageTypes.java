// Stand-in for Minecraft: DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public interface DamageTypes {
    ResourceKey<DamageType> f_268464_ = null;
}

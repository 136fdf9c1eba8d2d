// Stand-in for Minecraft: DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.resources.ResourceKey;

public class DamageSource {
    public boolean m_276093_(ResourceKey<DamageType> a0) { return false; }
    public Entity m_7639_() { return null; }
    public Entity m_7640_() { return null; }
}

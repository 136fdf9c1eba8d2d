// Stand-in for Minecraft: the keys of the vanilla damage types the host uses.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceLocation REGISTRY = new ResourceLocation("damage_type");
    ResourceKey<DamageType> f_268464_ = new ResourceKey<>(REGISTRY, new ResourceLocation("player_attack"));
    ResourceKey<DamageType> MOB_ATTACK = new ResourceKey<>(REGISTRY, new ResourceLocation("mob_attack"));
    ResourceKey<DamageType> GENERIC = new ResourceKey<>(REGISTRY, new ResourceLocation("generic"));
}

// Stand-in for Minecraft: the keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class Registries {
    private static final ResourceLocation ROOT = new ResourceLocation("root");
    public static final ResourceKey<Registry<Block>> f_256747_ = new ResourceKey<>(ROOT, new ResourceLocation("block"));
    public static final ResourceKey<Registry<Item>> f_256913_ = new ResourceKey<>(ROOT, new ResourceLocation("item"));
}

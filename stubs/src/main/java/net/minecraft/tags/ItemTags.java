// Stand-in for Minecraft: the item tags the mod reads (pickaxes).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_271360_ = new TagKey<>(Registries.f_256913_, new ResourceLocation("pickaxes"));
}

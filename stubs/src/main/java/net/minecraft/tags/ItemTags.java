// Stand-in for Minecraft: ItemTags.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_271360_ = null;
}

// Stand-in for Minecraft: an item, with the tags a datapack puts it in.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public final Set<TagKey<Item>> tags = new HashSet<>();
    @Override public Item m_5456_() { return this; }
}

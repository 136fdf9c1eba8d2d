// Stand-in for Minecraft: a stack of items.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    public final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private CompoundTag tag;
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }
    public Item getItem() { return m_41619_() ? Items.f_41852_ : item; }
    public int getCount() { return m_41619_() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public ItemStack copy() {
        ItemStack copy = new ItemStack(getItem(), getCount());
        copy.enchantments.putAll(enchantments);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }
    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public boolean m_150930_(Item item) { return getItem() == item; }
    public boolean m_204117_(TagKey<Item> tag) { return getItem().tags.contains(tag); }
    /**
     * Stored in the map, not in the tag's enchantment list as in Minecraft.
     */
    public void m_41663_(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    /**
     * Only checks the tool tag; Minecraft asks the item, which also weighs its tier.
     */
    public boolean m_41735_(BlockState state) { return !state.requiresCorrectTool() || m_204117_(state.m_60734_().correctTool); }
}

// Stand-in for Minecraft: display entities, whose billboard mode and item are loaded from NBT.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Display extends Entity {
    public String billboard = "fixed";
    protected Display(EntityType<?> type, Level level) { super(type, level); }
    @Override public void m_20258_(CompoundTag tag) { super.m_20258_(tag); if (tag.m_128425_("billboard", 8)) billboard = tag.m_128461_("billboard"); }

    public static class ItemDisplay extends Display {
        public ItemStack item = ItemStack.f_41583_;
        public ItemDisplay(EntityType<?> type, Level level) { super(type, level); }
        @Override public void m_20258_(CompoundTag tag) {
            super.m_20258_(tag);
            CompoundTag stack = tag.m_128469_("item");
            Item type = ForgeRegistries.ITEMS.getValue(new ResourceLocation(stack.m_128461_("id")));
            item = type == null ? ItemStack.f_41583_ : new ItemStack(type, stack.m_128451_("Count"));
        }
    }
}

// Stand-in for Minecraft: display entities; an item display loads its item from NBT.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Display extends Entity {
    Display(EntityType<?> type, Level level) { super(type, level); }

    public static class ItemDisplay extends Display {
        public ItemStack item = ItemStack.f_41583_;
        ItemDisplay(EntityType<?> type, Level level) { super(type, level); }
        public void m_20258_(CompoundTag tag) {
            super.m_20258_(tag); CompoundTag stack = tag.m_128469_("item");
            // Only the stack's id and Count are read, and its tag data is dropped; the game loads
            // the whole stack.
            item = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(stack.m_128461_("id"))), stack.m_128451_("Count"));
        }
    }
}

// Stand-in for Minecraft: a crafting grid and the player's slots; the result comes from the matching recipe.
package net.minecraft.world.inventory;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public class CraftingMenu extends AbstractContainerMenu {
    public final TransientCraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    public ItemStack result = ItemStack.f_41583_;
    private final Player player;
    /**
     * Unlike Minecraft, there is no result slot; the result lives only in the result field.
     */
    public CraftingMenu(int id, Inventory inventory) { super(null, id); player = inventory.f_35978_; addSlots(craftSlots); addSlots(inventory); }
    @Override public void m_6199_(Container container) {
        result = player.m_20194_().getServerResources().getRecipeFor(craftSlots, player.m_9236_()).map(r -> r.m_5874_(craftSlots, RegistryAccess.f_243945_)).orElse(ItemStack.f_41583_);
    }
}

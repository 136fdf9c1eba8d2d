// Stand-in for Minecraft: a crafting table's menu: a 3x3 grid, then the player's slots; the result
// is what the server's matching recipe makes of the grid.
package net.minecraft.world.inventory;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CraftingMenu extends AbstractContainerMenu {
    public final TransientCraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    public ItemStack result = ItemStack.f_41583_;
    private final Player player;
    public CraftingMenu(int id, Inventory inventory) { super(null, id); player = inventory.f_35978_; addSlots(craftSlots); addSlots(inventory); }
    @Override public void m_6199_(Container container) {
        MinecraftServer server = player.m_20194_();
        if (server != null) result = server.getRecipeManager().getRecipeFor(craftSlots, player.m_9236_()).map(r -> r.m_5874_(craftSlots, RegistryAccess.f_243945_)).orElse(ItemStack.f_41583_);
    }
}

/*
 * A shaped crafting recipe whose output depends on who crafts it. It finds the server player
 * behind the crafting grid and produces Items.f_42412_ only for a player with "classes:hunter" on
 * the "origins:rpg_class" layer who is also a wood elf or has Items.f_42402_ in the grid. Wood
 * elves get 8 and others get 6. The serializer reads and writes the ordinary shaped format and
 * wraps the parsed recipe, so recipe files keep the shaped layout and differ only in naming this
 * serializer.
 */
package net.bradelin.soulrend_origins;

import com.google.gson.JsonObject;

import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

final class TwigArrows extends ShapedRecipe {
    static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "soulrend_origins");
    /**
     * SERIALIZERS must be registered on the mod event bus before SERIALIZER.get() in m_7707_ can
     * resolve.
     */
    static final RegistryObject<RecipeSerializer<TwigArrows>> SERIALIZER = SERIALIZERS.register("twig_arrows", Serializer::new);

    /**
     * Copies every field of a parsed shaped recipe; the stored result is read with
     * RegistryAccess.f_243945_, but m_5874_ decides what assembly actually produces.
     */
    TwigArrows(ShapedRecipe recipe) {
        super(recipe.m_6423_(), recipe.m_6076_(), recipe.m_245232_(), recipe.m_44220_(), recipe.m_44221_(), recipe.m_7527_(), recipe.m_8043_(RegistryAccess.f_243945_), recipe.m_271738_());
    }

    /**
     * Only a TransientCraftingContainer is searched, by scanning the slots under its f_286998_
     * field for one backed by a player Inventory owned by a ServerPlayer. Any other container
     * type, or one with no such slot, gives null.
     */
    static ServerPlayer owner(CraftingContainer grid) {
        if (grid instanceof TransientCraftingContainer transientGrid) {
            for (Slot slot : transientGrid.f_286998_.f_38839_) {
                if (slot.f_40218_ instanceof Inventory inventory && inventory.f_35978_ instanceof ServerPlayer player) return player;
            }
        }
        return null;
    }

    /**
     * The class check is required and comes first; after it, either being a wood elf or having
     * Items.f_42402_ in any grid slot is enough.
     */
    private static boolean allowed(ServerPlayer p, CraftingContainer grid) {
        if (!OriginsAccess.hasOrigin(p, "origins:rpg_class", "classes:hunter")) return false;
        if (Support.origin(p, "medievalorigins:wood_elf")) return true;
        for (int i = 0; i < grid.m_6643_(); i++) if (grid.m_8020_(i).m_150930_(Items.f_42402_)) return true;
        return false;
    }

    /**
     * Gives ItemStack.f_41583_ when no player is found or allowed fails. For example, a hunter who
     * is not a wood elf but has the grid item gets 6.
     */
    @Override public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) {
        ServerPlayer p = owner(grid);
        return p != null && allowed(p, grid) ? new ItemStack(Items.f_42412_, Support.origin(p, "medievalorigins:wood_elf") ? 8 : 6) : ItemStack.f_41583_;
    }

    @Override public RecipeSerializer<?> m_7707_() { return SERIALIZER.get(); }

    /**
     * Each direction is delegated to a vanilla shaped serializer; writing passes the TwigArrows
     * itself, which works because it holds the copied shaped fields, so read and write stay
     * symmetric.
     */
    private static final class Serializer implements RecipeSerializer<TwigArrows> {
        private final ShapedRecipe.Serializer shaped = new ShapedRecipe.Serializer();
        @Override public TwigArrows m_6729_(ResourceLocation id, JsonObject json) { return new TwigArrows(shaped.m_6729_(id, json)); }
        @Override public TwigArrows m_8005_(ResourceLocation id, FriendlyByteBuf buffer) { return new TwigArrows(shaped.m_8005_(id, buffer)); }
        @Override public void m_6178_(FriendlyByteBuf buffer, TwigArrows recipe) { shaped.m_6178_(buffer, recipe); }
    }
}

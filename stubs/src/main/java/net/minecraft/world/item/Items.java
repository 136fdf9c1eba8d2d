// Stand-in for Minecraft: the vanilla items the mod and its jobs name, in the item registry.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers only these few vanilla items, where Minecraft registers every one.
 */
public class Items {
    public static final Item f_41852_ = register("air"), f_42402_ = register("feather"), f_42411_ = register("bow"),
            f_42412_ = register("arrow"), f_42425_ = register("stone_sword"), f_42463_ = register("leather_boots"),
            f_42580_ = register("cooked_beef"), f_42730_ = register("chorus_fruit");
    static {
        for (String name : "leather_helmet leather_chestplate leather_leggings saddle cobweb".split(" ")) register(name);
        register("iron_pickaxe").tags.add(ItemTags.f_271360_);
    }

    private static Item register(String name) {
        Item item = new Item();
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}

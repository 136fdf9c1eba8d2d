// Stand-in for Minecraft: the vanilla items the mod names, in the item registry.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air"), f_42402_ = register("feather"), f_42411_ = register("bow"),
            f_42412_ = register("arrow"), f_42425_ = register("stone_sword"), f_42463_ = register("leather_boots"),
            f_42580_ = register("cooked_beef"), f_42730_ = register("chorus_fruit");

    private static Item register(String name) {
        Item item = new Item();
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}

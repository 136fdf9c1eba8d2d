// Stand-in for Minecraft: the vanilla blocks the host and the mod's jobs need (air, grass block, the ores, mined with a pickaxe).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = new Block(0);
    static {
        AIR.air = true; AIR.solid = false; AIR.blocksMotion = false;
        ForgeRegistries.BLOCKS.register(new ResourceLocation("air"), AIR);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("grass_block"), new Block(0.6f));
        for (String ore : "iron gold diamond".split(" ")) for (String rock : new String[] { "", "deepslate_" }) {
            Block block = new Block(rock.isEmpty() ? 3 : 4.5f);
            block.correctTool = ItemTags.f_271360_;
            ForgeRegistries.BLOCKS.register(new ResourceLocation(rock + ore + "_ore"), block);
        }
    }
}

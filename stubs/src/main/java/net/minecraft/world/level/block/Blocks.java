// Stand-in for Minecraft: the vanilla blocks the host needs.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = new Block(0);
    static {
        AIR.air = true; AIR.solid = false; AIR.blocksMotion = false;
        ForgeRegistries.BLOCKS.register(new ResourceLocation("air"), AIR);
    }
}

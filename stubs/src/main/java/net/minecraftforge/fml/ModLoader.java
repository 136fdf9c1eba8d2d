// Stand-in for Forge's mod loader: sets up the vanilla registries, constructs the @Mod classes,
// registers the @Mod.EventBusSubscriber classes of this side on their bus, then fills the
// registries and, on the client, lets mods add their GUI overlays.
package net.minecraftforge.fml;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /**
     * Only the classes passed in are constructed or subscribed, unlike Forge, which finds them by
     * scanning the mod files.
     */
    public static void load(Dist side, Class<?>... classes) {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List.of(Blocks.AIR, Items.f_41852_, EntityType.f_20511_); // loading these registers the vanilla content, as the game's bootstrap does
        try {
            for (Class<?> type : classes) if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot construct mod", e); }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(side))
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.ATTRIBUTES, ForgeRegistries.BLOCKS, ForgeRegistries.ENCHANTMENTS,
                ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS, ForgeRegistries.RECIPE_SERIALIZERS))
            modBus.post(new RegisterEvent(registry));
        if (side == Dist.CLIENT) modBus.post(new RegisterGuiOverlaysEvent(Minecraft.m_91087_().gui.overlays));
    }
}

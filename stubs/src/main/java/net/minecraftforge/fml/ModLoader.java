// Stand-in for Forge's mod loader: constructs the @Mod classes, registers the
// @Mod.EventBusSubscriber classes of this side on their bus, then fills the registries.
package net.minecraftforge.fml;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public static void load(Dist side, Class<?>... classes) {
        try {
            for (Class<?> type : classes) if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot construct mod", e); }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !java.util.List.of(subscriber.value()).contains(side)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
        }
        for (Object registry : new Object[] { ForgeRegistries.ATTRIBUTES, ForgeRegistries.BLOCKS, ForgeRegistries.ENCHANTMENTS,
                ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS, ForgeRegistries.RECIPE_SERIALIZERS })
            FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent((net.minecraftforge.registries.IForgeRegistry<?>) registry));
        if (side == Dist.CLIENT) FMLJavaModLoadingContext.get().getModEventBus().post(new net.minecraftforge.client.event.RegisterGuiOverlaysEvent(net.minecraft.client.Minecraft.m_91087_().gui.overlays));
    }
}

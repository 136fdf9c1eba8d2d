// Stand-in for Minecraft: the packs offered by the sources that Forge's AddPackFindersEvent collects.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.PackType;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class PackRepository {
    public final List<Pack> packs = new ArrayList<>();
    public PackRepository(PackType type) {
        List<RepositorySource> sources = new ArrayList<>();
        FMLJavaModLoadingContext.get().getModEventBus().post(new AddPackFindersEvent(type, sources::add));
        sources.forEach(source -> source.m_7686_(packs::add));
    }
}

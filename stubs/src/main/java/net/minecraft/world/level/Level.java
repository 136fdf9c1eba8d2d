// Stand-in for Minecraft: a level with its blocks, entities and game time. isClientSide() and
// m_5776_() read the f_46443_ field.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    private static final ResourceLocation DIMENSION = new ResourceLocation("dimension");
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(DIMENSION, new ResourceLocation("overworld")),
            NETHER = new ResourceKey<>(DIMENSION, new ResourceLocation("the_nether"));
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    /**
     * Seeded with 0 here, where Minecraft's level random is unseeded.
     */
    public final RandomSource random = RandomSource.create(0);
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; f_46443_ = clientSide; }

    public boolean isClientSide() { return f_46443_; }
    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    /**
     * Fixed for every dimension here; Minecraft reads the build height from the dimension type.
     */
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }
    public WorldBorder m_6857_() { return border; }
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }
    public boolean m_46805_(BlockPos pos) { return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_(); }

    public BlockState getBlockState(BlockPos pos) { return m_8055_(pos); }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }
    /**
     * Always reports success and sends no block updates, unlike Minecraft.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }
    private boolean anyBlock(AABB box, Predicate<BlockState> test) {
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_ - 1E-7, box.f_82292_ - 1E-7, box.f_82293_ - 1E-7)))
            if (test.test(m_8055_(pos))) return true;
        return false;
    }
    /**
     * Ignores entities and the world border, and treats any block that blocks motion as a full
     * cube.
     */
    public boolean m_45756_(Entity entity, AABB box) { return !anyBlock(box, BlockState::m_280555_); }
    public boolean m_46855_(AABB box) { return anyBlock(box, s -> !s.m_60819_().m_76178_()); }

    public List<Entity> entities() { return entities; }
    public void addEntity(Entity entity) { if (!entities.contains(entity)) entities.add(entity); }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        addEntity(entity);
        return true;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> test) { return m_6443_(type, box, test); }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && e.m_20191_().intersects(box) && test.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved() && e.level() == this && !(e instanceof Player)) e.tick();
    }
}

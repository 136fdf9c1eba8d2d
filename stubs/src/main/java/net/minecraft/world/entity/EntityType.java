// Stand-in for Minecraft: a kind of entity, which makes its entities; the vanilla kinds the mod
// names, and the pig that unknown ids give, are in the entity type registry.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Monster> f_20511_ = register("piglin", Monster::new, MobCategory.MONSTER),
            f_20531_ = register("zombified_piglin", Monster::new, MobCategory.MONSTER), f_20566_ = register("enderman", Monster::new, MobCategory.MONSTER);
    public static final EntityType<?> f_268643_ = register("item_display", Display.ItemDisplay::new, MobCategory.MISC);
    static { register("wolf", Wolf::new, MobCategory.CREATURE); register("pig", (type, level) -> new PathfinderMob(type, level) {}, MobCategory.CREATURE); }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
    private final EntityFactory<T> factory;
    private final MobCategory category;
    public EntityType(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, MobCategory category) {
        EntityType<T> type = new EntityType<>(factory, category);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    /**
     * A new entity is always built, whereas the game's create returns null when the type is not
     * enabled for the level.
     */
    public T m_20615_(Level level) { return factory.create(this, level); }
    public MobCategory m_20674_() { return category; }
}

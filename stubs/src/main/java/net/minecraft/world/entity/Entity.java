// Stand-in for Minecraft: an entity in a level. tickCount and f_19797_, hurtMarked and f_19864_ are
// the same fields under both names, kept in step each tick.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.ValueTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;

public abstract class Entity {
    private final EntityType<?> type;
    protected Level level;
    protected UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData, loaded = new CompoundTag();
    protected double x, y, z;
    /**
     * Every entity is 0.6 wide and 1.8 tall here, while the game takes an entity's size from its
     * type.
     */
    protected float yRot, xRot, width = .6F, height = 1.8F;
    protected Vec3 deltaMovement = Vec3.f_82478_;
    public boolean onGround, crouching, sprinting, inWater, noGravity, invisible;
    public int tickCount, f_19797_;
    public boolean hurtMarked, f_19864_;
    public Entity vehicle;
    private boolean removed;
    protected final RandomSource random = RandomSource.create(uuid.getLeastSignificantBits());

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public void tick() {
        f_19797_ = ++tickCount;
        hurtMarked = f_19864_ = hurtMarked || f_19864_;
        // A marked motion is sent to the players in the level, as the entity tracker does.
        if (hurtMarked && level instanceof ServerLevel s) {
            for (Entity e : s.entities()) if (e instanceof ServerPlayer p) p.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(this));
            hurtMarked = f_19864_ = false;
        }
    }

    public EntityType<?> m_6095_() { return type; }
    public Level level() { return level; }
    public Level m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level instanceof ServerLevel s ? s.m_7654_() : null; }
    public RandomSource m_217043_() { return random; }
    public DamageSources damageSources() { return new DamageSources(); }
    /**
     * This always returns false and sets nothing, whereas the game's base entity sets hurtMarked
     * unless it is invulnerable.
     */
    public boolean hurt(DamageSource source, float amount) { return false; }

    public UUID getUUID() { return uuid; }
    public UUID m_20148_() { return uuid; }
    public String m_20149_() { return uuid.toString(); }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public Set<String> getTags() { return tags; }
    public Set<String> m_19880_() { return tags; }
    public boolean addTag(String tag) { return m_20049_(tag); }
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean removeTag(String tag) { return m_20137_(tag); }
    public boolean m_20137_(String tag) { return tags.remove(tag); }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 position() { return m_20182_(); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return m_20183_(); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public ChunkPos m_146902_() { return new ChunkPos((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_146884_(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public void m_6021_(double x, double y, double z) { setPos(x, y, z); }
    /**
     * The relative set is ignored, so the coordinates are always absolute; the game treats the
     * flagged axes as offsets.
     */
    public boolean m_264318_(ServerLevel level, double x, double y, double z, java.util.Set<RelativeMovement> relative, float yRot, float xRot) {
        if (level != this.level) moveToLevel(level);
        m_7678_(x, y, z, yRot, xRot);
        return true;
    }
    /**
     * This same instance is moved and returned, while the game makes a new entity in the
     * destination and removes this one.
     */
    public Entity changeDimension(ServerLevel destination) {
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, destination.m_46472_()))) return null;
        moveToLevel(destination);
        return this;
    }
    private void moveToLevel(ServerLevel destination) { level.removeEntity(this); level = destination; destination.addEntity(this); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getLookAngle() { return m_20154_(); }
    public Vec3 m_20154_() {
        double f = xRot * Math.PI / 180, g = -yRot * Math.PI / 180;
        return new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }
    public float getBbHeight() { return height; }
    public float m_20192_() { return height * .85F; }
    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); }
    public AABB getBoundingBox() { return m_20191_(); }
    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    public double m_20280_(Entity e) { double dx = x - e.x, dy = y - e.y, dz = z - e.z; return dx * dx + dy * dy + dz * dz; }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public boolean onGround() { return onGround; }
    public boolean m_20096_() { return onGround; }
    public boolean isCrouching() { return crouching; }
    public boolean m_6144_() { return crouching; }
    public boolean isSprinting() { return sprinting; }
    public boolean m_20142_() { return sprinting; }
    public boolean isInWater() { return inWater; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    public boolean m_5833_() { return false; }
    public Team team;
    public Team m_5647_() { return team; }

    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20160_() { for (Entity e : level.entities()) if (e.vehicle == this) return true; return false; }
    /**
     * Riding always succeeds and only sets vehicle, whereas the game checks whether riding is
     * allowed and can return false.
     */
    public boolean m_7998_(Entity vehicle, boolean force) { this.vehicle = vehicle; return true; }

    public boolean isAlive() { return m_6084_(); }
    public boolean m_6084_() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void m_146870_() { removed = true; level.removeEntity(this); }

    public void sendSystemMessage(Component message) { m_213846_(message); }
    public void m_213846_(Component message) {}

    public CompoundTag saveWithoutId(CompoundTag tag) { return m_20240_(tag); }
    /**
     * Position, motion and rotation are not written here, only the keys kept from the last load
     * plus UUID, ForgeData and Tags.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128391_(loaded);
        tag.m_128362_("UUID", uuid);
        tag.m_128365_("ForgeData", getPersistentData().m_6426_());
        List<Tag> names = new ArrayList<>();
        for (String name : tags) names.add(new ValueTag((byte) 8, name));
        tag.m_128365_("Tags", new ValueTag((byte) 9, names));
        return tag;
    }
    public void m_20258_(CompoundTag tag) {
        loaded = tag.m_6426_();
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        // Loaded tags are added to the current set without clearing it or capping it at 1024; the
        // game clears the set first.
        if (tag.m_128425_("Tags", 9)) for (Object name : (List<?>) ((ValueTag) tag.m_128423_("Tags")).value()) tags.add((String) ((ValueTag) name).value());
        for (String key : new String[] { "UUID", "ForgeData", "Tags" }) loaded.m_128473_(key);
    }
}

// Stand-in for Minecraft: a living entity with health, attributes, effects and hands. Forge's
// LivingTickEvent is posted at the start of each tick.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    public final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health, absorption;
    public ItemStack mainHand = ItemStack.f_41583_, offHand = ItemStack.f_41583_;
    public boolean sleeping, usingItem;
    public LivingEntity lastHurtByMob;
    public List<ItemStack> deathLoot = new ArrayList<>();
    public int experienceReward, droppedExperience;
    public int livingFlags;
    public InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public int useItemRemaining;

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); health = getMaxHealth(); }

    @Override public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.tick();
        if (usingItem && --useItemRemaining == 0) m_8095_();
    }

    /**
     * Any of the four listed or registered attributes is made on first use; the game gives null
     * unless the entity type's attribute set holds it.
     */
    public AttributeInstance m_21051_(Attribute attribute) {
        boolean known = attribute == Attributes.f_22276_ || attribute == Attributes.f_22279_ || attribute == Attributes.f_22281_
                || attribute == Attributes.f_22284_ || ForgeRegistries.ATTRIBUTES.getKey(attribute) != null;
        return known ? attributes.computeIfAbsent(attribute, AttributeInstance::new) : null;
    }
    public float getMaxHealth() { return m_21233_(); }
    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).m_22135_(); }
    public float getHealth() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }
    public void heal(float amount) { m_5634_(amount); }
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float amount) { absorption = Math.max(0, amount); }

    @Override public boolean isAlive() { return m_6084_(); }
    @Override public boolean m_6084_() { return !isRemoved() && health > 0; }

    // Forge's order: LivingAttackEvent may cancel, LivingHurtEvent and LivingDamageEvent may change
    // the amount, absorption is spent first, then health; at zero health the entity dies.
    @Override public boolean hurt(DamageSource source, float amount) {
        if (level.f_46443_ || !m_6084_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return false;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0) return false;
        // No armor, resistance or invulnerability ticks lower or block the amount here, unlike the
        // game.
        float left = Math.max(0, damage.getAmount() - absorption);
        absorption = Math.max(0, absorption - damage.getAmount());
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        m_21153_(health - left);
        if (health <= 0) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : deathLoot) drops.add(new ItemEntity(level, x, y, z, stack));
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) drops.forEach(level::m_7967_);
        LivingExperienceDropEvent xp = new LivingExperienceDropEvent(this, source.m_7639_() instanceof Player p ? p : null, experienceReward);
        droppedExperience = MinecraftForge.EVENT_BUS.post(xp) ? 0 : xp.getDroppedExperience();
        // Non-players are removed at once, while the game keeps the body for its 20-tick death
        // animation.
        if (!(this instanceof Player)) m_146870_();
    }

    public boolean addEffect(MobEffectInstance effect) { return m_7292_(effect); }
    /**
     * The effect always replaces any earlier one and true is returned; the game posts an
     * applicable check and merges it with a longer or stronger effect.
     */
    public boolean m_7292_(MobEffectInstance effect) { effects.put(effect.effect, effect); return true; }

    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }
    public boolean m_5803_() { return sleeping; }
    public void m_5810_() { usingItem = false; }
    // Using the held item takes 32 ticks, as eating does; Forge's Finish event gets a copy of the
    // item, then one of it is used up.
    public void m_6672_(InteractionHand hand) { usedHand = hand; usingItem = true; useItemRemaining = 32; }
    protected void m_8095_() {
        ItemStack used = usedHand == InteractionHand.MAIN_HAND ? mainHand : offHand;
        usingItem = false;
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used.copy()));
        used.setCount(used.getCount() - 1);
    }
    // protected in the game; public as the mod's META-INF/accesstransformer.cfg makes it
    public void setLivingEntityFlag(int flag, boolean on) { livingFlags = on ? livingFlags | flag : livingFlags & ~flag; }
}

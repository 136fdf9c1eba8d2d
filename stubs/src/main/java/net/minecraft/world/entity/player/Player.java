// Stand-in for Minecraft: a player, with inventory, abilities, food exhaustion and profile.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * Unlike Minecraft, attack deals only the base attack damage, without crits, knockback or sweeps.
 */
public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public float exhaustion;
    public AbstractContainerMenu containerMenu;
    private int menuId;

    protected Player(Level level, GameProfile profile) { super(null, level); this.profile = profile; uuid = profile.getId(); }

    @Override public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    // A melee attack: Forge's AttackEntityEvent may cancel it, then the target is hurt by the
    // player's attack damage.
    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        target.hurt(damageSources().playerAttack(this), (float) m_21051_(Attributes.f_22281_).m_22135_());
    }

    // Forge's EntityInteract may cancel a player's interaction with an entity.
    public boolean interactOn(Entity target) { return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, target)); }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public void causeFoodExhaustion(float amount) { exhaustion += amount; }
    /**
     * Ignores randomly and spawns the item at rest with no pickup delay, where Minecraft throws it
     * and delays pickup.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        ItemEntity item = new ItemEntity(level, x, y + 1.3, z, stack);
        level.m_7967_(item);
        return item;
    }
    /**
     * Messages are dropped here.
     */
    public void m_5661_(Component message, boolean actionBar) {}
    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        containerMenu = provider.m_7208_(++menuId, inventory, this);
        return OptionalInt.of(menuId);
    }
}

// Stand-in for Minecraft: the vanilla effects; MOVEMENT_SLOWDOWN and WEAKNESS are the same
// effects as f_19597_ and f_19613_.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect ABSORPTION = new MobEffect("minecraft:absorption");
    public static final MobEffect DAMAGE_RESISTANCE = new MobEffect("minecraft:resistance");
    public static final MobEffect DIG_SLOWDOWN = new MobEffect("minecraft:mining_fatigue");
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect("minecraft:slowness"), f_19597_ = MOVEMENT_SLOWDOWN;
    public static final MobEffect WEAKNESS = new MobEffect("minecraft:weakness"), f_19613_ = WEAKNESS;
}

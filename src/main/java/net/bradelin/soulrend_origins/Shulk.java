/*
 * Serves two Shulk origin abilities started by request flags, a short teleport and a size-limited
 * view of the hoarder inventory, and grows that inventory when a certain item is eaten. `tick`
 * gates both on origin powers. `teleport` tries shrinking ranges until `clear` accepts a spot,
 * casts the teleport spell there, and the phase resource becomes 300 minus a cooldown from ender
 * spell power. `open` sizes the chest view from the growth resource, raised to cover items already
 * stored. `eat` counts finished uses into progress, and every tenth raises growth by one, up to 2.
 */
package net.bradelin.soulrend_origins;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.spells.ender.TeleportSpell;

import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.bradelin.soulrend_core.gameplay.ShulkShell;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class Shulk
{
	/**
	 * Blocks the teleport refuses to overlap.
	 */
	private static final TagKey<Block> UNSAFE = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("origins:shulk_teleport_unsafe"));

	static void tick(ServerPlayer p)
	{
		boolean phase = Support.request(p, "soulrend_shulk_phase_request"), hoard = Support.request(p, "soulrend_shulk_hoarder_request");
		if((!phase && !hoard) || !p.m_6084_() || !OriginsAccess.hasPower(p, "origins:shulk/defensive_shell")) return;
		try
		{
			if(hoard && OriginsAccess.hasPower(p, "origins:shulk/hoarder_access")) open(p);
			if(phase && OriginsAccess.hasPower(p, "origins:shulk/phase_step"))
			{
				// No cast while riding or sleeping; a skipped or failed cast writes the full 300,
				// as the error path does.
				boolean cast = !p.m_20159_() && !p.m_5803_() && teleport(p);
				int cooldown = cast ? OriginMath.shulkCooldown(Support.attribute(p, "irons_spellbooks:ender_spell_power", 1)) : 0;
				OriginsAccess.setResource(p, "origins:shulk/phase_step", 300 - cooldown);
				if(!cast) Support.bar(p, "There is no safe place to emerge.");
			}
		}
		catch(Exception e)
		{
			if(phase) OriginsAccess.setResource(p, "origins:shulk/phase_step", 300);
			Support.error(p, "Shulk ability", e);
		}
	}

	static boolean clear(ServerPlayer p, Vec3 center)
	{
		if(!Double.isFinite(center.f_82479_) || !Double.isFinite(center.f_82480_) || !Double.isFinite(center.f_82481_)) return false;
		// Moves the player's bounding box by the offset from its position to `center`, giving the
		// box the player would occupy there.
		AABB box = p.m_20191_().m_82383_(center.m_82546_(p.m_20182_()));
		ServerLevel level = p.m_284548_(); WorldBorder border = level.m_6857_();
		// Rejects a box below the minimum build height, reaching the maximum, or crossing the
		// world border.
		if(box.f_82289_ < level.m_141937_() || box.f_82292_ >= level.m_151558_()
			|| box.f_82288_ < border.m_61955_() || box.f_82291_ > border.m_61957_() || box.f_82290_ < border.m_61956_() || box.f_82293_ > border.m_61958_()) return false;
		// The 1.0E-5 trim keeps a box ending exactly on a block edge from including the next
		// block: a top of 65.0 becomes 64.99999, block 64.
		for(BlockPos q : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
			BlockPos.m_274561_(box.f_82291_ - 1.0E-5, box.f_82292_ - 1.0E-5, box.f_82293_ - 1.0E-5)))
		{
			if(!level.m_46805_(q)) return false;
			BlockState state = level.m_8055_(q);
			// Any tagged block or any non-empty fluid makes the spot unusable.
			if(state.m_204336_(UNSAFE) || !state.m_60819_().m_76178_()) return false;
		}
		return level.m_45756_(p, box);
	}

	private static boolean teleport(ServerPlayer p)
	{
		Vec3 target = null;
		// Ranges from 10 down to 1 in 0.25 steps give 37 tries; a candidate's squared distance
		// must lie between 0.01 and 100, that is 0.1 to 10 blocks.
		for(float range = 10; range >= 1; range -= 0.25F)
		{
			Vec3 candidate = TeleportSpell.findTeleportLocation(p.m_9236_(), p, range);
			if(candidate == null || p.m_20182_().m_82557_(candidate) < 0.01 || p.m_20182_().m_82557_(candidate) > 100 || !clear(p, candidate)) continue;
			target = candidate; break;
		}
		if(target == null) return false;
		MagicData data = new MagicData();
		data.setAdditionalCastData(new TeleportSpell.TeleportData(target));
		Vec3 before = p.m_20182_();
		SpellRegistry.TELEPORT_SPELL.get().onCast(p.m_9236_(), 1, p, CastSource.NONE, data);
		// An unchanged position means the spell did not move the player, so the shell does not
		// open and the full resource is written.
		if(before.m_82557_(p.m_20182_()) < 0.01) return false;
		ShulkShell.open(p);
		return true;
	}

	private static void open(ServerPlayer p)
	{
		Object source = Compat.power(p, "origins:shulker_inventory"), growth = Compat.power(p, "origins:shulk/hoarder_growth");
		if(!(source instanceof Container store) || growth == null) throw new IllegalStateException("Origins Hoarder inventory is unavailable");
		// Growth is clamped to 0 to 2.
		int value = Math.max(0, Math.min(2, ((Number)Compat.call(growth, "getValue")).intValue()));
		// Items already stored beyond the first row keep the matching growth level
		for(int i = 9; i < Math.min(27, store.m_6643_()); i++) if(!store.m_8020_(i).m_41619_()) value = Math.max(value, (int)Math.ceil((i - 8) / 9.0));
		// An item in slot 17 gives ceil(9 / 9) = 1, one in slot 18 gives ceil(10 / 9) = 2; the
		// raised value is written back.
		OriginsAccess.setResource(p, "origins:shulk/hoarder_growth", value);
		// Row counts other than 1 or 2 fall to the three-row menu type; the bounded container
		// limits the view to rows * 9 slots.
		int rows = OriginMath.shulkCapacity(value) / 9;
		Container bounded = new BoundedContainer(store, rows * 9);
		p.m_5893_(new SimpleMenuProvider((id, inventory, player) -> new ChestMenu(
			rows == 1 ? MenuType.f_39957_ : rows == 2 ? MenuType.f_39958_ : MenuType.f_39959_,
			id, inventory, bounded, rows), Component.m_237113_("Hoarder")));
	}

	@SubscribeEvent public void eat(LivingEntityUseItemEvent.Finish e)
	{
		if(!(e.getEntity() instanceof ServerPlayer p) || !e.getItem().m_150930_(Items.f_42730_) || !OriginsAccess.hasPower(p, "origins:shulk/hoarder_growth")) return;
		if(!OriginsAccess.hasPower(p, "origins:shulk/hoarder_progress")) return;
		int growth = OriginsAccess.getResource(p, "origins:shulk/hoarder_growth");
		// Eating counts only while growth is below 2.
		if(growth >= 2) return;
		int progress = OriginsAccess.getResource(p, "origins:shulk/hoarder_progress") + 1;
		// The tenth counted use resets progress to 0 and adds one growth level.
		boolean expanded = progress >= 10;
		OriginsAccess.setResource(p, "origins:shulk/hoarder_progress", expanded ? 0 : progress);
		if(expanded) OriginsAccess.setResource(p, "origins:shulk/hoarder_growth", growth + 1);
		p.m_5661_(Component.m_237113_(expanded ? "Your shell feels more spacious." : "A familiar warmth stirs within your shell.")
			.m_130940_(ChatFormatting.LIGHT_PURPLE), true);
	}

	/**
	 * Exposes only the first `size` slots of `backing`. Reads outside them give the empty stack
	 * and writes are ignored, so items in hidden slots stay untouched, and clearing empties only
	 * the visible slots.
	 */
	record BoundedContainer(Container backing, int size) implements Container
	{
		public int m_6643_() { return size; }
		public boolean m_7983_() { for(int i=0;i<size;i++) if(!m_8020_(i).m_41619_()) return false; return true; }
		public ItemStack m_8020_(int slot) { return valid(slot) ? backing.m_8020_(slot) : ItemStack.f_41583_; }
		public ItemStack m_7407_(int slot, int amount) { return valid(slot) ? backing.m_7407_(slot, amount) : ItemStack.f_41583_; }
		public ItemStack m_8016_(int slot) { return valid(slot) ? backing.m_8016_(slot) : ItemStack.f_41583_; }
		public void m_6836_(int slot, ItemStack stack) { if(valid(slot)) backing.m_6836_(slot, stack); }
		public void m_6596_() { backing.m_6596_(); }
		public boolean m_6542_(Player p) { return backing.m_6542_(p); }
		public boolean m_7013_(int slot, ItemStack stack) { return valid(slot) && backing.m_7013_(slot, stack); }
		public void m_6211_() { for(int i=0;i<size;i++) backing.m_6836_(i, ItemStack.f_41583_); }
		private boolean valid(int slot) { return slot >= 0 && slot < size; }
	}
}

/*
 * Raises a squad of undead summons for a player and keeps them obeying that player. `tick` reads
 * two request flags. A summon request spawns a squad whose size comes from the player's evocation
 * spell power tier. A command request cycles a stored command and bumps a revision counter. Each
 * spawned mob stores its owner UUID, squad id, expiry and command revision in persistent data, and
 * `tickMob` checks these against the owner's data to discard stale mobs and apply each new command
 * once. The two event handlers cancel targeting and attacks between a squad mob and its owner or
 * same-owner squad mates.
 */
package net.bradelin.soulrend_origins;

import dev.muon.medievalorigins.entity.ISummon;
import dev.muon.medievalorigins.entity.SummonTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.bradelin.soulrend_core.compat.origins.OriginsAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class Revenant
{
	static final String TAG = "soulrend_revenant_squad";
	/**
	 * Rows are indexed by tier 0 to 4 and columns by mob type: 0 zombie, 1 and 2 skeletons holding
	 * different items, 3 wither skeleton, 4 the boss. Tier 2, row {2, 0, 2, 2, 0}, raises 2
	 * zombies, 2 type-2 skeletons and 2 wither skeletons, six mobs.
	 */
	private static final int[][] SQUADS = {
		{1, 0, 1, 0, 0}, {2, 1, 1, 0, 0}, {2, 0, 2, 2, 0}, {0, 0, 3, 5, 0}, {0, 0, 3, 4, 1}
	};
	/**
	 * Eight unit directions at 45 degree steps around the owner; `spawn` picks one by ordinal % 8,
	 * so a ninth mob reuses the first direction.
	 */
	private static final double[][] OFFSETS = {
		{1, 0}, {.7071, .7071}, {0, 1}, {-.7071, .7071}, {-1, 0}, {-.7071, -.7071}, {0, -1}, {.7071, -.7071}
	};

	/**
	 * Membership is the entity tag added in `spawn`; null is never a member.
	 */
	static boolean squad(Entity e)
	{
		return e != null && e.m_19880_().contains(TAG);
	}

	static void tick(ServerPlayer p)
	{
		if(Support.request(p, "soulrend_revenant_summon_request") && p.m_6084_() && Support.origin(p, "medievalorigins:revenant"))
			summon(p);
		if(!Support.request(p, "soulrend_revenant_command_request")) return;
		CompoundTag d = p.getPersistentData();
		// The command cycles 0, 1, 2, 0, where 0 is come to me, 1 stay and 2 follow, matching the
		// message array order.
		int next = (d.m_128451_("SoulrendRevenantCommand") + 1) % 3;
		d.m_128405_("SoulrendRevenantCommand", next);
		// `tickMob` applies a command only when this revision differs from the mob's stored one.
		d.m_128405_("SoulrendRevenantCommandRevision", d.m_128451_("SoulrendRevenantCommandRevision")+1);
		p.m_213846_(Component.m_237113_(new String[]{"Undead: come to me.","Undead: stay.","Undead: follow."}[next]));
	}

	private static void summon(ServerPlayer p)
	{
		// Every mob spawned so far is kept here so a failure part way through can discard the
		// partial squad.
		List<Mob> raised = new ArrayList<>();
		try
		{
			double power = Support.attribute(p, "irons_spellbooks:evocation_spell_power", Double.NaN);
			// The NaN default marks a missing attribute, so the summon fails before anything
			// spawns.
			if(!Double.isFinite(power)) throw new IllegalStateException("Evocation spell power unavailable");
			int tier = OriginMath.revenantTier(power);
			// A fresh squad id on every summon. Mobs of an earlier squad no longer match the
			// owner's squad id, so tickMob removes them and the new squad replaces the old one.
			String squad = UUID.randomUUID().toString();
			for(int type = 0; type < 5; type++)
				for(int i = 0; i < SQUADS[tier][type]; i++)
					raised.add(spawn(p, type, raised.size(), squad));
			CompoundTag d = p.getPersistentData();
			d.m_128359_("SoulrendRevenantSquad", squad);
			d.m_128405_("SoulrendRevenantCommand", 0);
			// Each mob stored this incremented value at spawn, so freshly raised mobs already
			// match and do not reapply the reset command 0.
			d.m_128405_("SoulrendRevenantCommandRevision", d.m_128451_("SoulrendRevenantCommandRevision")+1);
			p.m_213846_(Component.m_237113_("Revenance: " + raised.size() + " undead raised (tier " + (tier + 1) + "/5)."));
		}
		catch(Exception e)
		{
			raised.forEach(Entity::m_146870_);
			// On failure the summon resource is zeroed and the error reported.
			OriginsAccess.setResource(p, "medievalorigins:revenant/skeleton_summons", 0);
			Support.error(p, "Revenance", e);
		}
	}

	private static Mob spawn(ServerPlayer p, int type, int ordinal, String squad)
	{
		boolean boss = type == 4;
		Mob m = boss
			? (Mob)Compat.create("com.skydude.dacxirons.entity.mobs.SummonedKamath", p, false)
			: Support.create(p, "medievalorigins:" + (type == 0 ? "summon_zombie" : type == 3 ? "summon_wither_skeleton" : "summon_skeleton"));
		try
		{
			double[] offset = OFFSETS[ordinal % 8];
			double radius = boss ? 4 : 2.5;
			double x = p.m_20185_() + offset[0] * radius;
			double z = p.m_20189_() + offset[1] * radius;
			boolean placed = false;
			// Scans from 2 above to 3 below the owner's height at the offset point and takes the
			// first loaded position whose block below passes the check and where the mob fits
			// without collision; otherwise the mob stands on the owner.
			for(int dy = 2; dy >= -3; dy--)
			{
				BlockPos ground = BlockPos.m_274561_(x, p.m_20186_() + dy, z);
				if(p.m_9236_().m_46805_(ground) && p.m_9236_().m_8055_(ground.m_7495_()).m_280555_())
				{
					m.m_7678_(x, ground.m_123342_(), z, p.m_146908_(), 0);
					if(p.m_9236_().m_45756_(m, m.m_20191_())) { placed = true; break; }
				}
			}
			if(!placed) m.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), 0);
			// Spawn finalisation may change the mob, so the fit is checked again right after.
			m.m_6518_(p.m_284548_(), p.m_9236_().m_6436_(m.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
			if(!p.m_9236_().m_45756_(m, m.m_20191_())) m.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), 0);
			m.m_21530_();
			if(boss)
			{
				// The boss gets these two base attribute values; its health is filled to maximum
				// once the world accepts it.
				m.m_21051_(Attributes.f_22276_).m_22100_(100);
				m.m_21051_(Attributes.f_22281_).m_22100_(15);
			}
			else
			{
				ISummon info = (ISummon)m;
				info.setOwner(p);
				info.setOwnerID(p.m_20148_());
				info.setIsLimitedLife(false);
				if(type != 0) info.setWeapon(new ItemStack(type == 2 ? Items.f_42411_ : Items.f_42425_));
			}
			m.m_20049_(TAG);
			m.m_20049_("siphon_immune");
			CompoundTag data = m.getPersistentData();
			data.m_128362_("SoulrendRevenantOwner", p.m_20148_());
			data.m_128359_("SoulrendRevenantSquad", squad);
			// Expiry is the current game time plus 2400 ticks; `tickMob` discards the mob once the
			// time reaches it.
			data.m_128356_("SoulrendRevenantExpiry", p.m_9236_().m_46467_() + 2400);
			data.m_128379_("SoulrendRevenantKamath", boss);
			// `tickMob` discards any mob whose version is not 2.
			data.m_128405_("SoulrendRevenantSpawnVersion", 2);
			data.m_128405_("SoulrendRevenantCommandRevision", p.getPersistentData().m_128451_("SoulrendRevenantCommandRevision")+1);
			if(!p.m_284548_().m_7967_(m)) throw new IllegalStateException("World rejected summon");
			m.m_21153_(m.m_21233_());
			if(!boss) SummonTracker.trackSummon((ISummon)m);
			// Drop chance zero in every slot, so summoned equipment is not dropped.
			for(EquipmentSlot slot : EquipmentSlot.values()) m.m_21409_(slot, 0);
			return m;
		}
		catch(Exception e)
		{
			// The mob never reached `summon`'s list, so it is discarded here before the exception
			// is rethrown.
			m.m_146870_();
			throw e;
		}
	}

	/**
	 * True for the actor itself, its recorded owner, or a squad mob recorded with the same owner;
	 * an actor without an owner entry is friendly to nothing else. The && terms bind tighter than
	 * the ||.
	 */
	static boolean friendly(Entity actor, Entity intended)
	{
		if(intended == null) return false;
		if(intended == actor) return true;
		CompoundTag data = actor.getPersistentData();
		if(!data.m_128403_("SoulrendRevenantOwner")) return false;
		UUID owner = data.m_128342_("SoulrendRevenantOwner");
		return owner.equals(intended.m_20148_()) || squad(intended)
			&& intended.getPersistentData().m_128403_("SoulrendRevenantOwner")
			&& owner.equals(intended.getPersistentData().m_128342_("SoulrendRevenantOwner"));
	}

	@SubscribeEvent public void target(LivingChangeTargetEvent e)
	{
		// Server side only: a squad mob switching to a friendly target ends up with no target.
		if(!e.getEntity().m_9236_().m_5776_() && squad(e.getEntity()) && friendly(e.getEntity(), e.getNewTarget())) e.setNewTarget(null);
	}

	static void tickMob(Mob m)
	{
		CompoundTag data = m.getPersistentData();
		// A non-boss mob must be an `ISummon`, since later steps cast to it.
		if(!data.m_128471_("SoulrendRevenantKamath") && !(m instanceof ISummon)) { m.m_146870_(); return; }
		if(data.m_128451_("SoulrendRevenantSpawnVersion") != 2 || !data.m_128403_("SoulrendRevenantOwner")
			|| !Double.isFinite(m.m_20185_()) || !Double.isFinite(m.m_20186_()) || !Double.isFinite(m.m_20189_()) || !Float.isFinite(m.m_146908_()))
		{ m.m_146870_(); return; }
		ServerPlayer owner = m.m_20194_().m_6846_().m_11259_(data.m_128342_("SoulrendRevenantOwner"));
		// A newer summon replaces the owner's squad id, so older mobs fail this comparison. Mobs
		// also go when the owner is offline or dead, or the expiry is reached.
		if(owner == null || !owner.m_6084_() || !data.m_128461_("SoulrendRevenantSquad").equals(owner.getPersistentData().m_128461_("SoulrendRevenantSquad"))
			|| m.m_9236_().m_46467_() >= data.m_128454_("SoulrendRevenantExpiry"))
		{ m.m_146870_(); return; }
		if(!data.m_128471_("SoulrendRevenantKamath")) ((ISummon)m).setOwner(owner);
		if(friendly(m, m.m_5448_()))
		{
			m.m_6710_(null);
			m.m_21573_().m_26573_();
			m.m_5810_();
		}
		// Each command revision from the owner is applied only once
		CompoundTag cmd = owner.getPersistentData();
		int revision = cmd.m_128451_("SoulrendRevenantCommandRevision");
		if(revision == data.m_128451_("SoulrendRevenantCommandRevision")) return;
		int state = cmd.m_128451_("SoulrendRevenantCommand");
		// Only the stay command (1) sets the flag; the boss takes a plain mob flag while summons
		// use the sit order.
		if(data.m_128471_("SoulrendRevenantKamath")) m.m_21557_(state == 1);
		else ((ISummon)m).setOrderedToSit(state == 1);
		if(state == 1) { m.m_6710_(null); m.m_21573_().m_26573_(); }
		else if(state == 0 && m.m_9236_() == owner.m_9236_()) m.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
		// The revision is stored after applying, which is what limits each command to one
		// application.
		data.m_128405_("SoulrendRevenantCommandRevision", revision);
	}

	@SubscribeEvent public void attack(LivingAttackEvent e)
	{
		if(e.getEntity().m_9236_().m_5776_()) return;
		Entity attacker = e.getSource().m_7639_(), victim = e.getEntity();
		// Events that involve no squad member on either side are left alone.
		if(attacker == null || !squad(attacker) && !squad(victim)) return;
		if(squad(attacker) && friendly(attacker, victim) || squad(victim) && friendly(victim, attacker))
		{
			e.setCanceled(true);
			if(attacker instanceof Mob m) m.m_6710_(null);
		}
	}
}

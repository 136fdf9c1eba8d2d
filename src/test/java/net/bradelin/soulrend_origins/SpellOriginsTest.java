/*
 * Checks spell-based origin abilities that fire when a soulrend_<name>_request tag is added and
 * the server ticks: the bird's acid fireball and dash, the shulk's phase step and hoarder storage,
 * and the yeti's glacial slam. load registers a test spell, one spell power attribute per school
 * prefix, and the shulk and yeti origins with their counting resources. join starts a fresh server
 * and adds a player named after the school prefix. It then sets the player's origin and that
 * school's spell power.
 */
package net.bradelin.soulrend_origins;

import static org.junit.jupiter.api.Assertions.*;
import static net.bradelin.soulrend_core.compat.origins.OriginsAccess.getResource;

import java.nio.file.Path;
import java.util.*;
import java.util.stream.*;

import com.gametechbc.gtbcs_geomancy_plus.entity.projectiles.tremor_spike.TremorSpikeEntity;
import io.github.apace100.apoli.power.*;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.spells.EarthquakeAoe;
import io.redspace.ironsspellbooks.network.casting.OnCastStartedPacket;
import io.redspace.ironsspellbooks.player.SpinAttackType;
import io.redspace.ironsspellbooks.setup.Messages;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class SpellOriginsTest {
	@TempDir Path world;
	static final AbstractSpell ACID = new AbstractSpell("dacxirons:acid_ball_spell", 5, 1) {};
	static final String SHULK = "origins:shulk/", STEP = SHULK + "phase_step", PULSE = "medievalorigins:yeti_new/frigid_pulse";
	static final Map<String, Attribute> POWERS = new HashMap<>();
	MinecraftServer server;
	/**
	 * Registers a VariableIntPower with the given start value, a minimum of 0 and the given max.
	 */
	static PowerType<?> count(String id, int start, int max) { return Host.power(id, (t, e) -> new VariableIntPower(t, e, start, 0, max)); }

	@BeforeAll static void load() {
		Host.load(Dist.DEDICATED_SERVER);
		SpellRegistry.register(ACID);
		// The limit of -1 keeps the trailing empty entry, so four names come out and the empty one
		// also registers irons_spellbooks:spell_power; computeIfAbsent keeps one Attribute for
		// each name.
		for (var name : "nature_,ender_,ice_,".split(",", -1))
			ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("irons_spellbooks:" + name + "spell_power"), POWERS.computeIfAbsent(name, n -> new Attribute(n, 1)));
		Host.origin("origins:origin", "origins:shulk", Host.power(SHULK + "defensive_shell", Power::new), Host.power(SHULK + "hoarder_access", Power::new),
				count(STEP, 0, 300), count(SHULK + "hoarder_growth", 0, 2), count(SHULK + "hoarder_progress", 0, 10),
				Host.power("origins:shulker_inventory", (t, e) -> new InventoryPower(t, e, 27)));
		Host.origin("origins:origin", "medievalorigins:yeti_new", count(PULSE, 100, 100));
	}

	ServerPlayer join(String origin, String power, double value) {
		server = Host.start(world);
		// The player is named after the power prefix, and the origin set command below refers to
		// it by that name.
		var p = Host.join(server, power);
		server.m_129892_().m_230957_(server.m_129893_(), "origin set " + power + " origins:origin " + origin);
		power(p, power, value);
		return p;
	}
	static void power(ServerPlayer p, String power, double value) { p.m_21051_(POWERS.get(power)).m_22100_(value); }
	void ask(ServerPlayer p, String tag, int ticks) { p.m_20049_("soulrend_" + tag + "_request"); Host.tick(server, ticks); }

	@Test void birdFireballLevelAndDash() {
		var p = join("none", "nature_", 1.6);
		var data = MagicData.getPlayerMagicData(p);
		ask(p, "bird_acid_fireball", 1);
		// Nature power 1.6 gives cast level 3, and 9 gives level 5.
		assertSame(ACID, data.castSpell);
		assertEquals(3, data.castLevel);
		power(p, "nature_", 9);
		ask(p, "bird_acid_fireball", 1);
		assertEquals(5, data.castLevel);
		// The dash sets riptide spin and livingFlags 4 after 29 ticks; the 30th tick clears the
		// flags.
		ask(p, "bird_acid_dash", 29);
		assertEquals(SpinAttackType.RIPTIDE, data.getSyncedData().spinAttackType);
		assertEquals(4, p.livingFlags);
		Host.tick(server, 1);
		assertEquals(0, p.livingFlags);
		assertEquals(15, server.m_129783_().particles.stream().filter(x -> x.type().equals("irons_spellbooks:acid")).count());
	}

	@Test void shulkPhaseStep() {
		var p = join("origins:shulk", "ender_", 4);
		var level = p.m_284548_();
		p.setPos(.5, 0, .5);
		Block water = new Block(1), unsafe = new Block(1);
		water.fluid = true;
		unsafe.tags.add(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("origins:shulk_teleport_unsafe")));
		water.blocksMotion = unsafe.blocksMotion = false;
		// Along z 1 to 8, two blocks high: z 1 and 2 are solid, z 3 to 5 are fluid and z 6 to 8
		// are tagged unsafe, and neither the fluid nor the unsafe blocks block motion.
		for (int z = 1; z < 9; z++) for (int y = 0; y < 2; y++) level.setBlockAndUpdate(new BlockPos(0, y, z), (z < 3 ? new Block(1) : z < 6 ? water : unsafe).m_49966_());
		level.m_6857_().size = 18;
		// With the default yaw there is no safe spot to emerge, so the resource stays at 300 and
		// the action bar says why.
		ask(p, "shulk_phase", 1);
		assertEquals(300, getResource(p, STEP));
		assertEquals("There is no safe place to emerge.", p.actionBar.get(0).getString());
		// Turned to yaw 180, the player moves from z .5 to -8.5, the step costs 75 of the 300, and
		// m_46467_ is recorded under SoulrendShulkShellEffect.
		p.setYRot(180);
		ask(p, "shulk_phase", 1);
		assertEquals(-8.5, p.m_20189_());
		assertEquals(225, getResource(p, STEP));
		assertEquals(level.m_46467_(), p.getPersistentData().m_128454_("SoulrendShulkShellEffect"));
	}

	@Test void shulkHoarder() {
		// Slot 12 of the 27-slot inventory power holds a stack, and the menu opens with 2 rows.
		var p = join("origins:shulk", "ender_", 1);
		((InventoryPower) Compat.power(p, "origins:shulker_inventory")).m_6836_(12, new ItemStack(Items.f_42402_));
		ask(p, "shulk_hoarder", 1);
		assertEquals(2, ((ChestMenu) p.containerMenu).rows);
		p.mainHand = new ItemStack(Items.f_42730_, 12);
		// Eleven uses of the held stack, 32 ticks apart, bring growth to its max of 2 with ten
		// action bar lines, the tenth of them announcing more space; the menu then has 3 rows.
		for (int i = 0; i < 11; i++) { p.m_6672_(InteractionHand.MAIN_HAND); Host.tick(server, 32); }
		assertEquals(2, getResource(p, SHULK + "hoarder_growth"));
		assertEquals(10, p.actionBar.size());
		assertEquals("Your shell feels more spacious.", p.actionBar.get(9).getString());
		ask(p, "shulk_hoarder", 1);
		assertEquals(3, ((ChestMenu) p.containerMenu).rows);
	}

	@Test void yetiGlacialSlam() {
		var p = join("medievalorigins:yeti_new", "ice_", 2.75);
		var level = p.m_284548_();
		// Lays a 19 by 19 floor at y -1, with x = i % 19 - 9 and z = i / 19 - 9; for example, i =
		// 360 gives (9, -1, 9).
		for (int i = 0; i < 361; i++) level.setBlockAndUpdate(new BlockPos(i % 19 - 9, -1, i / 19 - 9), new Block(1).m_49966_());
		var data = MagicData.getPlayerMagicData(p);
		data.casting = true;
		// While a spell is being cast the slam is refused with a message, and the resource reads
		// 0.
		ask(p, "yeti_glacial_slam", 1);
		assertEquals(0, getResource(p, PULSE));
		assertEquals("Finish your current spell before Glacial Slam.", p.messages.get(0).getString());
		data.casting = false;
		// Across the requests below, which include casting and a dimension round trip, exactly
		// three equal tremor spike start packets at level 4 are sent.
		ask(p, "yeti_glacial_slam", 2);
		data.casting = true;
		Host.tick(server, 20);
		data.casting = false;
		ask(p, "yeti_glacial_slam", 2);
		p.changeDimension(server.m_129880_(Level.NETHER));
		Host.tick(server, 20);
		p.changeDimension(level);
		ask(p, "yeti_glacial_slam", 16);
		assertEquals(Collections.nCopies(3, new OnCastStartedPacket(p.getUUID(), "gtbcs_geomancy_plus:tremor_spike", 4)), Messages.sent);
		assertNull(data.castSpell);
		Host.tick(server, 1);
		// One tick later the spikes at y 0 owned by p group by delay as 6 at 0, 12 at 3, 18 at 6
		// and 24 at 9, so each step of 3 in delay adds 6 spikes.
		assertEquals(Map.of(0, 6L, 3, 12L, 6, 18L, 9, 24L), level.entities().stream().filter(e -> e instanceof TremorSpikeEntity s && s.getY() == 0 && s.owner == p)
				.collect(Collectors.groupingBy(e -> ((TremorSpikeEntity) e).delay, Collectors.counting())));
		// Frostwave is then being cast, and the earthquake area has a radius of 8.
		assertSame(SpellRegistry.FROSTWAVE_SPELL.get(), data.castSpell);
		assertEquals(8F, ((EarthquakeAoe) level.entities().stream().filter(EarthquakeAoe.class::isInstance).findAny().get()).radius);
	}
}

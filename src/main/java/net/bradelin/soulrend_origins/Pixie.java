/*
 * Keeps the Pal flying permission for each server player in step with the medievalorigins pixie
 * flight power, reaching Pal only through reflection. Each tick call handles one player: it builds
 * Access once, grants or revokes the permission under a dedicated source and clears any grant held
 * by the older source. It then refreshes the ability tracker when something changed, or else every
 * 20 ticks. State remembers the last player object, dimension and active flag so changes can be
 * detected. remove and clearAll drop this tracking.
 */
package net.bradelin.soulrend_origins;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

final class Pixie {
	private static final Map<UUID, State> STATES = new HashMap<>();
	private static final Map<UUID, String> FAILURES = new HashMap<>();
	/**
	 * Created on the first tick. If construction throws, it stays null and is retried on the next
	 * tick, and remove does nothing until it exists.
	 */
	private static Access access;

	static void tick(ServerPlayer player) {
		try {
			if (access == null) {
				access = new Access();
			}
			Object flight = Compat.power(player, "medievalorigins:pixie/flight_flight");
			boolean eligible = flight != null && player.m_6084_();
			boolean active = eligible && Compat.active(flight);
			boolean granted = access.grants(access.source, player);
			boolean legacyGranted = access.grants(access.legacy, player);
			State previous = STATES.get(player.m_20148_());
			// Drop any grant still held by the legacy ability source
			if (legacyGranted) {
				access.revoke.invoke(access.legacy, player, access.permission);
			}
			if (active && !granted) {
				access.grant.invoke(access.source, player, access.permission);
			} else if (!active && granted) {
				access.revoke.invoke(access.source, player, access.permission);
			}
			// An ineligible player who held any grant or state gets one last refresh after the
			// revocations above, and then all tracking for them is dropped.
			if (!eligible) {
				if (previous != null || granted || legacyGranted) {
					access.refresh(player);
				}
				STATES.remove(player.m_20148_());
				FAILURES.remove(player.m_20148_());
				return;
			}
			// A new player object, a dimension change or a toggled active flag restarts the
			// countdown; otherwise it drops by one.
			boolean changed = previous == null || previous.player != player
				|| previous.dimension != player.m_9236_().m_46472_() || previous.active != active;
			int remaining = changed ? 0 : previous.remaining - 1;
			// A refresh happens on any change, when the grant state read earlier differs from
			// active, when a legacy grant remained, when active but the f_35936_ flag is off, or
			// when the countdown runs out. The countdown then restarts at 20, so with nothing
			// changing a refresh happens every 20 ticks.
			if (changed || active != granted || legacyGranted
				|| active && !player.m_150110_().f_35936_ || remaining <= 0) {
				access.refresh(player);
				remaining = 20;
			}
			if (previous == null) {
				previous = new State();
				STATES.put(player.m_20148_(), previous);
			}
			previous.player = player;
			previous.dimension = player.m_9236_().m_46472_();
			previous.active = active;
			previous.remaining = remaining;
			// A successful tick clears the failure record, so a later repeat of an old error is
			// logged again.
			FAILURES.remove(player.m_20148_());
		} catch (ReflectiveOperationException | RuntimeException | LinkageError error) {
			// Log each distinct failure only once per player
			String message = error.toString();
			// put returns the previous message, and logging happens only when it differs. An error
			// repeating every tick is therefore logged once until a success or removal clears the
			// record.
			if (!Objects.equals(FAILURES.put(player.m_20148_(), message), message)) {
				SoulrendOrigins.LOGGER.error("Pixie flight for {}", player.m_20148_(), error);
			}
		}
	}

	/**
	 * Revokes only the current source's grant. A reflective failure is logged and the state is
	 * still cleared.
	 */
	static void remove(ServerPlayer player) {
		if (access != null) {
			try {
				access.revoke.invoke(access.source, player, access.permission);
			} catch (ReflectiveOperationException error) {
				SoulrendOrigins.LOGGER.error("Releasing Pixie flight", error);
			}
		}
		STATES.remove(player.m_20148_());
		FAILURES.remove(player.m_20148_());
	}

	/**
	 * Drops all tracking without touching any grants.
	 */
	static void clearAll() {
		STATES.clear();
		FAILURES.clear();
	}

	/**
	 * Values from one player's last successful tick, compared on the next; remaining counts ticks
	 * until the next periodic refresh.
	 */
	private static final class State {
		ServerPlayer player;
		Object dimension;
		boolean active;
		int remaining;
	}

	// Reflective handles into the Pal ability API
	private static final class Access {
		final Object source;
		final Object legacy;
		final Object permission;
		final Method grants;
		final Method grant;
		final Method revoke;
		final Method view;
		final Method tracker;
		final Method refresh;

		/**
		 * Any missing class, method or field throws here, and tick catches and logs it.
		 */
		Access() throws ReflectiveOperationException {
			Class<?> ability = Compat.type("io.github.ladysnake.pal.PlayerAbility");
			Class<?> sourceType = Compat.type("io.github.ladysnake.pal.AbilitySource");
			Class<?> viewType = Compat.type("io.github.ladysnake.pal.impl.PlayerAbilityView");
			Method getSource = Compat.method(Compat.type("io.github.ladysnake.pal.Pal"), "getAbilitySource", ResourceLocation.class);
			// Two sources: the one this code grants under, and the older id whose grants are only
			// ever revoked.
			source = getSource.invoke(null, Support.id("soulrend:pixie_hover"));
			legacy = getSource.invoke(null, Support.id("medievalorigins:pixie/flight_flight"));
			permission = Compat.field(Compat.type("io.github.ladysnake.pal.VanillaAbilities"), "ALLOW_FLYING");
			grants = Compat.method(sourceType, "grants", Player.class, ability);
			grant = Compat.method(sourceType, "grantTo", Player.class, ability);
			revoke = Compat.method(sourceType, "revokeFrom", Player.class, ability);
			view = Compat.method(viewType, "of", Player.class);
			tracker = Compat.method(viewType, "get", ability);
			refresh = Compat.method(Compat.type("io.github.ladysnake.pal.AbilityTracker"), "refresh", boolean.class);
		}

		boolean grants(Object source, ServerPlayer player) throws ReflectiveOperationException {
			return Boolean.TRUE.equals(grants.invoke(source, player, permission));
		}

		void refresh(ServerPlayer player) throws ReflectiveOperationException {
			// Resolves the player's tracker for the flying permission through the view, then
			// refreshes it with true.
			refresh.invoke(tracker.invoke(view.invoke(null, player), permission), true);
		}
	}
}

/*
 * Pure formulas that turn growth or power values into capacities, cooldowns, levels and tiers,
 * each clamped to a fixed range.
 */
package net.bradelin.soulrend_origins;

public final class OriginMath {
	public static int shulkCapacity(int growth) {
		return 9 + 9 * Math.max(0, Math.min(2, growth));
	}

	public static int shulkCooldown(double power) {
		// Power 2.5 gives ceil(300 / 2.5) = 120; power 10 gives 30, which is raised to the floor
		// of 60.
		return Math.max(60, (int) Math.ceil(300.0 / (Double.isFinite(power) ? Math.max(1.0, power) : 1.0)));
	}

	public static int yetiLevel(double power) {
		// Power 2.5 gives 1 + floor(0.5 / 0.25) = 3; the small epsilon keeps exact steps from
		// flooring one level low.
		return Math.min(5, 1 + (int) Math.floor((Math.max(0.0, power - 2.0) + 1.0e-9) / 0.25));
	}

	public static int revenantTier(double power) {
		return Math.max(0, Math.min(4, (int) Math.floor(Math.max(0.0, power) / 4.0) - 1));
	}

	public static double keresAbsorption(double maxHealth, double current, double healing) {
		double budget = maxHealth * 1.25;
		return Math.max((budget - current) / maxHealth * 1.25, 0.0) * healing;
	}

	private OriginMath() {}
}

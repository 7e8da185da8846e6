package com.fennenex.data.footballer;

import com.fennenex.data.Config;

/**
 * Improvement and sale figures of one footballer, worked out from its level and value.
 */
public class FootballerManager {

	private Footballer footballer;

	public FootballerManager(Footballer footballer) {
		this.footballer = footballer;
	}

	/**
	 * Seconds to improve to the next level, from the configured countdown per level; limited
	 * players take the premium multiplier.
	 */
	public int obtainImproveTime() {
		// Keyed by the level being reached, so a level 5 player reads entry 6.
		int seconds = Config.configImproveFootballer.get(footballer.getLevel() + 1);
		if (footballer.getLimitedType() != null && footballer.getLimitedType() != LimitedType.NORMAL)
			seconds = (int) (seconds * Config.config_premium_player_levelup_time_multiplier);
		return seconds;
	}

	/**
	 * Share of the base value a level adds: 0.05 a level below level 20 (none at level 1), 0.10 a
	 * level from 20 on, minus 1.
	 */
	public float obtainLevelMultiplier(int level) {
		// Level 19: floor(1.9) + 1 = 2, so 19 * 0.05 - 0.05 = 0.90. Level 20: floor(2.0) + 1 = 3,
		// so 20 * 0.10 - 1 = 1.00. Level 1 gives 0.
		boolean highLevel = Math.floor(level / 10.00f) + 1 >= 3;
		float multiplier = level * (highLevel ? 0.10f : 0.05f);
		return highLevel ? multiplier - 1 : multiplier - 0.05f;
	}

	/**
	 * Player value once improved to the next level: the base value (without level and equipment
	 * points) grown by the next level's multiplier, plus the equipment points.
	 */
	public int obtainImprovingPoints() {
		// Example: value 1500, level points 300 and equipment 200 give a base of 1000; at next
		// level 20 the result is 1000 + 1000 + 200 = 2200.
		int base = footballer.getPlayerValue() - footballer.getLevelPoints() - footballer.getBoosterPoints();
		return base + (int) (base * obtainLevelMultiplier(footballer.getLevel() + 1)) + footballer.getBoosterPoints();
	}

	public int obtainMinSellRange(float percent) {
		// percent is a fraction: 0.8 of 1000 gives 800, truncated toward zero.
		return (int) (footballer.getPlayerValue() * percent);
	}

	public int obtainMaxSellRange(float percent) {
		return (int) (footballer.getPlayerValue() * percent);
	}
}

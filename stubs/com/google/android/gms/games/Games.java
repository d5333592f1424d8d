// Stand-in for the Google Play Games service's Games (not the real library).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Leaderboards and achievements. The stand-in keeps what the service would store, and its screens
 * are intents that no installed activity answers.
 */
public final class Games {

	public static final class Leaderboards {
		public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
		public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
		/** The best score submitted per leaderboard id. */
		public static final Map<String, Long> scores = new HashMap<String, Long>();

		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			Long best = scores.get(leaderboardId);
			if (best == null || score > best)
				scores.put(leaderboardId, score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			return new Intent(ACTION_SHOW_LEADERBOARDS);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
			return new Intent(ACTION_SHOW_LEADERBOARDS).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}
	}

	public static final class Achievements {
		public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
		/** The ids of the unlocked achievements. */
		public static final Set<String> unlocked = new HashSet<String>();

		public static void unlock(GoogleApiClient apiClient, String achievementId) {
			unlocked.add(achievementId);
		}

		public static Intent getAchievementsIntent(GoogleApiClient apiClient) {
			return new Intent(ACTION_SHOW_ACHIEVEMENTS);
		}
	}
}

// Stand-in for Play Games Services (com.google.android.gms.games.Games): Games.API connects at once when asked; leaderboards and achievements work on an in-memory record.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    private static final Api.ClientKey<GamesClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Games.API",
            new Api.AbstractClientBuilder<GamesClient, Api.ApiOptions.NoOptions>() {
                @Override
                public GamesClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                               GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new GamesClient(looper, callbacks);
                }
            }, CLIENT_KEY);

    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();

    /** The in-memory record: best score per leaderboard, steps per incremental achievement, unlocked achievements. */
    private static final Map<String, Long> bestScores = new HashMap<>();
    private static final Map<String, Integer> achievementSteps = new HashMap<>();
    private static final Set<String> unlockedAchievements = new LinkedHashSet<>();

    private Games() {
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.hasConnectedApi(API)) throw new IllegalStateException("GoogleApiClient is not connected to Games.API yet.");
    }

    public static final class LeaderboardsApi {
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            checkConnected(client);
            Bundle scores = new Bundle();
            synchronized (Games.class) {
                for (Map.Entry<String, Long> e : bestScores.entrySet()) scores.putLong(e.getKey(), e.getValue());
            }
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").putExtra("scores", scores);
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            checkConnected(client);
            synchronized (Games.class) {
                Long best = bestScores.get(leaderboardId);
                // Only a higher score is kept, whereas a Play Games leaderboard set to rank
                // smaller scores as better keeps the lower one.
                if (best == null || score > best) bestScores.put(leaderboardId, score);
            }
        }
    }

    public static final class AchievementsApi {
        public Intent getAchievementsIntent(GoogleApiClient client) {
            checkConnected(client);
            Bundle steps = new Bundle();
            ArrayList<String> unlocked;
            synchronized (Games.class) {
                for (Map.Entry<String, Integer> e : achievementSteps.entrySet()) steps.putInt(e.getKey(), e.getValue());
                unlocked = new ArrayList<>(unlockedAchievements);
            }
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
                    .putStringArrayListExtra("unlocked", unlocked).putExtra("steps", steps);
        }

        public void unlock(GoogleApiClient client, String achievementId) {
            checkConnected(client);
            synchronized (Games.class) {
                unlockedAchievements.add(achievementId);
            }
        }

        public void increment(GoogleApiClient client, String achievementId, int numSteps) {
            checkConnected(client);
            synchronized (Games.class) {
                Integer steps = achievementSteps.get(achievementId);
                // Steps are added without a cap and never unlock the achievement, whereas on Play
                // Games reaching the achievement's total steps unlocks it.
                achievementSteps.put(achievementId, (steps == null ? 0 : steps) + numSteps);
            }
        }

        /** Sets the steps done to at least numSteps: an achievement with more steps keeps them. */
        public void setSteps(GoogleApiClient client, String achievementId, int numSteps) {
            checkConnected(client);
            synchronized (Games.class) {
                Integer steps = achievementSteps.get(achievementId);
                achievementSteps.put(achievementId, Math.max(steps == null ? 0 : steps, numSteps));
            }
        }
    }

    /**
     * The Games.API client: needs neither Play services nor an account. Asked to connect, it reports
     * the service bound and then connected, each on the client's looper as GoogleApiClient requires.
     */
    private static final class GamesClient implements Api.Client {
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
        private volatile boolean connected;

        GamesClient(Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
            this.handler = new Handler(looper);
            this.connectionCallbacks = connectionCallbacks;
        }

        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            // Reports a successful service binding with no Play services or account, whereas the
            // real client binds to the Google Play services app.
            handler.post(() -> callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS)));
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
            handler.post(() -> {
                connected = true;
                connectionCallbacks.onConnected(null);
            });
        }

        @Override
        public boolean requiresSignIn() {
            // Returns false, so no sign-in is asked for, unlike Play Games, where the Games API
            // needs a signed-in player.
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            connected = false;
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}

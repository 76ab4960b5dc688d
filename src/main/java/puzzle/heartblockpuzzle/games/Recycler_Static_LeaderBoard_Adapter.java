/*
 * Leaderboard adapter with nothing of its own. It hands users, player id and context straight to
 * RecyclerView_Adapter.
 */
package puzzle.heartblockpuzzle.games;

import android.content.Context;

import java.util.ArrayList;

import unnamed.LeaderboardUser;

public class Recycler_Static_LeaderBoard_Adapter extends RecyclerView_Adapter {

    public Recycler_Static_LeaderBoard_Adapter(ArrayList<LeaderboardUser> users, String playerId, Context context) {
        super(users, playerId, context);
    }
}

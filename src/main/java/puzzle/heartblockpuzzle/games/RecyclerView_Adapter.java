/*
 * Adapter for leaderboard rows showing rank, user name and level, all as strings. The row whose
 * userId equals the given player id gets the own_row colour. The users list and the player id are
 * kept by reference. Recycler_Static_LeaderBoard_Adapter reuses this behaviour unchanged.
 */
package puzzle.heartblockpuzzle.games;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.LeaderboardUser;

public class RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerView_Adapter.Holder> {
    ArrayList<LeaderboardUser> users;
    String playerId;
    Context context;

    public RecyclerView_Adapter(ArrayList<LeaderboardUser> users, String playerId, Context context) {
        this.users = users;
        this.playerId = playerId;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.leaderboard_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LeaderboardUser user = users.get(position);
        holder.rank.setText(user.rank);
        holder.name.setText(user.userName);
        holder.level.setText(user.level);
        // the player's own row is marked
        holder.itemView.setBackgroundColor(user.userId.equals(playerId)
                ? context.getResources().getColor(R.color.own_row) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Caches the three text views of one row so each bind only sets their text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView rank, name, level;

        Holder(View view) {
            super(view);
            rank = (TextView) view.findViewById(R.id.text_rank);
            name = (TextView) view.findViewById(R.id.text_name);
            level = (TextView) view.findViewById(R.id.text_level);
        }
    }
}

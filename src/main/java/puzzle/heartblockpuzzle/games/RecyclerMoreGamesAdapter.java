package puzzle.heartblockpuzzle.games;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.GameData;

public class RecyclerMoreGamesAdapter extends RecyclerView.Adapter<RecyclerMoreGamesAdapter.Holder> {
    Activity activity;
    ArrayList<GameData> games;

    public RecyclerMoreGamesAdapter(Activity activity, ArrayList<GameData> games) {
        this.activity = activity;
        this.games = games;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.more_game_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GameData game = games.get(position);
        holder.title.setText(game.getTitle());
        holder.developer.setText(game.getDevName());
        // The listener is set again on every bind, so a recycled row opens the game it now shows.
        // The final local lets the anonymous class capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.getId())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Holds the row's two text views, found once at creation so binding does not search the view
     * tree each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView title, developer;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text_title);
            developer = (TextView) view.findViewById(R.id.text_dev);
        }
    }
}

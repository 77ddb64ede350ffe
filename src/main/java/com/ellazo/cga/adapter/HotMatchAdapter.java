/*
 * Shows a list of MatchBean rows in a RecyclerView, one item_hot_match view per match.
 * onBindViewHolder passes the match, the Context and the shared RealmDataManager to
 * HotMatchVH.bind. bind fills in the title, the bonus, a coloured status label, the logo and one
 * small icon for each game id, looking each game up through the repository. It also sets a click
 * that opens MatchActivityReact with the match id. The list is kept as the reference the caller
 * gave and has no setter, so counting and binding read whatever that list holds at the time.
 */
package com.ellazo.cga.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ellazo.cga.R;
import com.ellazo.cga.model.GameBean;
import com.ellazo.cga.model.MatchBean;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.DimenUtils;
import com.ellazo.cga.view.MatchActivityReact;

import io.realm.Realm;

import java.util.List;

public class HotMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, and passed into each bind to load strings, colours and images and to
     * start the detail activity.
     */
    private Context context;

    private RealmDataManager repository;
    /**
     * May be null, and then getItemCount reports zero rows. onBindViewHolder uses the position
     * directly as an index into it.
     */
    private List<MatchBean> matches;

    public HotMatchAdapter(Context context, RealmDataManager repository, List<MatchBean> matches) {
        this.context = context;
        this.repository = repository;
        this.matches = matches;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_* attributes of the root view in the XML are not
        // applied.
        View itemView = View.inflate(context, R.layout.item_hot_match, null);
        HotMatchVH viewHolder = new HotMatchVH(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotMatchVH viewHolder = (HotMatchVH) holder;
        viewHolder.bind(context, matches.get(position),repository);
    }


    @Override
    public int getItemCount() {
        return matches != null ? matches.size() : 0;
    }


    static class HotMatchVH extends RecyclerView.ViewHolder {

        /**
         * Hides the inherited itemView field, and the constructor sets it to the same view.
         */
        private View itemView;

        public HotMatchVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        @BindView(R.id.hot_match_image)
        ImageView hotMatchImage;

        @BindView(R.id.hot_match_title)
        TextView hotMatchTitle;

        @BindView(R.id.hot_match_status)
        TextView hotMatchStatus;

        @BindView(R.id.hot_match_bonus)
        TextView hotMatchBonus;

        @BindView(R.id.hot_match_games)
        LinearLayout hotMatchGames;

        /**
         * Each call overwrites every view, the status background and the click listener, and
         * rebuilds the game icons. A recycled holder therefore keeps nothing from the match it
         * showed before.
         */
        public void bind(Context context, MatchBean match, RealmDataManager repository) {

            // The click listener reads the id from unmanagedMatch, while every other field shown
            // comes from match.
            Realm realm = Realm.getDefaultInstance();
            // The copy is made before close() because copyFromRealm works through this open
            // instance. The copy it returns is detached and can still be read after the instance
            // is closed.
            MatchBean unmanagedMatch = realm.copyFromRealm(match);
            realm.close();

            hotMatchTitle.setText(match.getMatch_title());
            // The bonus is joined to the prefix as plain text with no number formatting, unlike
            // MatchAdAdapter, which formats it to two decimals.
            hotMatchBonus.setText(context.getResources().getString(R.string.bonus) + match.getBonus());

            String status;
            // 6 为直播赛事类型
            if (Integer.valueOf(match.getMatch_type()) == 6) {
                status = context.getString(R.string.live_match);
            } else {
                status = match.getState_name();
            }

            hotMatchStatus.setText(status);
            // 0 means the status is not recognised, and then the background is cleared.
            int statusColor = getStatusColor(context, status);
            if (statusColor != 0)
                hotMatchStatus.setBackgroundColor(statusColor);
            else
                hotMatchStatus.setBackgroundColor(0);


            // Picasso cancels any earlier request aimed at the same ImageView, so a recycled row
            // does not show the previous match's logo after it loads late.
            Picasso.with(context)
                    .load(match.getMatch_logo())
                    .placeholder(context.getResources().getDrawable(R.drawable.place_holder))
                    .into(hotMatchImage);

            // Given a comma-wrapped value such as ",3,5,", split returns "", "3", "5".
            // String.split drops only trailing empty strings; an id with no stored game adds no icon.
            String[] gameIds = match.getMatch_game().split(",");

            // The holder may still hold the icons of the match it showed before.
            hotMatchGames.removeAllViews();
            for (String id : gameIds) {

                List<GameBean> games = repository.getGameById(id);
                if (games.size() == 0)
                    continue;

                // Each icon is a 16dp square with a 10dp right margin, and icons are added in the
                // same order as the ids.
                ImageView gameIcon = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dp(context, 16), DimenUtils.dp(context, 16));
                layoutParams.setMargins(0, 0, DimenUtils.dp(context, 10), 0);

                // Only the first stored game with this id is used for the icon.
                Picasso.with(context)
                        .load(games.get(0).getIcon())
                        .placeholder(context.getResources().getDrawable(R.drawable.place_holder))
                        .into(gameIcon);

                hotMatchGames.addView(gameIcon, layoutParams);

            }


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击跳转至赛事详情界面
                    Intent intent = new Intent(context, MatchActivityReact.class);
                    // All three adapters pass the match id under the same "para" extra key.
                    intent.putExtra("para", unmanagedMatch.getId());
                    context.startActivity(intent);
                }
            });

        }


        /**
         * Picks a colour resource by comparing the status with localized strings, so the stored
         * state names must use exactly the same text as these resources. It returns the resolved
         * ARGB colour, or 0 for any other text. Unlike the version in LiveMatchAdapter, the
         * processing string is not mapped here.
         */
        private int getStatusColor(Context context, String state_name) {
            int colorId = 0;

            if (state_name.equals(context.getString(R.string.live_match))) {
                colorId = R.color.blue;
            } else if (state_name.equals(context.getString(R.string.baomingzhong))) {
                colorId = R.color.colorPrimary;
            } else if (state_name.equals(context.getString(R.string.bisaizhong))) {
                colorId = R.color.bgbisai;
            } else if (state_name.equals(context.getString(R.string.end))) {
                colorId = R.color.blackLight;
            }


            // getColor turns the resource id into an ARGB int. A colorId of 0 is returned as it
            // is, because resource id 0 would not resolve.
            return colorId != 0 ? context.getResources().getColor(colorId) : 0;
        }
    }


}

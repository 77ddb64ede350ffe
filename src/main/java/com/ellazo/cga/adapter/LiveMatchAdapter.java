/*
 * Shows the entries of a LiveMatchList in a RecyclerView, one item_live_match row each.
 * LiveMatchVH.bind loads the avatar from getZhubo_avatar through DimenUtils.CircleTransform and
 * sets the author line and a month-day start date. It also sets a status taken from the MatchBean
 * stored under the same id and the name of the first listed game, both looked up through the
 * shared RealmDataManager, and makes the row open MatchActivityReact with the entry's id.
 * setLiveMatchList swaps the data source but does not notify the adapter, so the caller must call
 * a notify method for the list to redraw.
 */
package com.ellazo.cga.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ellazo.cga.R;
import com.ellazo.cga.bean.LiveMatchList;
import com.ellazo.cga.model.GameBean;
import com.ellazo.cga.model.MatchBean;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.DimenUtils;
import com.ellazo.cga.view.MatchActivityReact;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class LiveMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Either this field or its getMatchlist() may be null, and then getItemCount reports zero.
     */
    private LiveMatchList liveMatchList;

    private RealmDataManager repository;

    public LiveMatchAdapter(Context context, LiveMatchList liveMatchList, RealmDataManager repository) {
        this.context = context;
        this.liveMatchList = liveMatchList;
        this.repository = repository;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = View.inflate(context, R.layout.item_live_match, null);
        LiveMatchVH viewHolder = new LiveMatchVH(itemView);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LiveMatchVH viewHolder = (LiveMatchVH) holder;

        // The position is used directly as an index into getMatchlist(), so that list must not
        // change size unless a notify call follows.
        viewHolder.bind(context, liveMatchList.getMatchlist().get(position), repository);

    }

    @Override
    public int getItemCount() {
        return (liveMatchList != null && liveMatchList.getMatchlist() != null)
                ? liveMatchList.getMatchlist().size() : 0;
    }


    static class LiveMatchVH extends RecyclerView.ViewHolder {

        private View itemView;

        @BindView(R.id.live_match_avatar)
        ImageView liveMatchAvatar;

        @BindView(R.id.live_match_author)
        TextView liveMatchAuthor;

        @BindView(R.id.live_match_game)
        TextView liveMatchGame;

        @BindView(R.id.live_match_status)
        TextView liveMatchStatus;

        @BindView(R.id.live_match_start_time)
        TextView liveMatchStartTime;

        public LiveMatchVH(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(Context context, final LiveMatchList.MatchlistBean matchlistBean, RealmDataManager repository) {


            // Here placeholder takes a drawable resource id, and that drawable is shown while the
            // avatar is loading.
            Picasso.with(context)
                    .load(matchlistBean.getZhubo_avatar())
                    .placeholder(R.drawable.mine_avatar_default_110)
                    .transform(new DimenUtils.CircleTransform())
                    .into(liveMatchAvatar);

            liveMatchAuthor.setText(context.getResources().getString(R.string.live_author) + matchlistBean.getZhubo_name());


            // start_time is read as seconds since the epoch and multiplied by 1000 for the
            // millisecond Date constructor; for example "1500000000" becomes 1500000000000.
            // Long.valueOf throws NumberFormatException on text that is not numeric.
            Date date = new Date(Long.valueOf(matchlistBean.getStart_time()) * 1000);
            // A new formatter is made on each bind. It uses the device's default time zone, so the
            // same timestamp can show a different day in another zone. No year is shown.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");


            liveMatchStartTime.setText(sdf.format(date));


            // Status comes from the stored MatchBean with the same id. When none is stored, the
            // status view is cleared.
            List<MatchBean> matches = repository.getMatchesById(matchlistBean.getId());

            if (matches != null && matches.size() > 0) {

                // Only the first stored match with this id supplies the status.
                String status = matches.get(0).getState_name();

                liveMatchStatus.setText(status);
                // getStatusColor returns 0 for a status it does not know or for null, and 0 clears
                // the background.
                liveMatchStatus.setBackgroundColor(getStatusColor(context, status));

            } else {
                liveMatchStatus.setText("");
                liveMatchStatus.setBackgroundColor(0);
            }

            // Only the first game id is shown. ",".split(",") returns an empty array, which is why
            // the length check is needed. A comma-wrapped value would make gameIds[0] "". With no
            // stored game the label is cleared.
            String[] gameIds = matchlistBean.getMatch_game().split(",");
            liveMatchGame.setText("");

            if (gameIds.length > 0) {

                List<GameBean> games = repository.getGameById(gameIds[0]);

                if (games.size() > 0) {
                    // Shows the localized game prefix followed by the name of the first stored
                    // game with that id.
                    liveMatchGame.setText(context.getResources().getString(R.string.game) + games.get(0).getName());
                }

            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击跳转至赛事详情界面
                    Intent intent = new Intent(context, MatchActivityReact.class);
                    // The id comes straight from the list entry, which is final so that the
                    // listener can capture it.
                    intent.putExtra("para", matchlistBean.getId());
                    context.startActivity(intent);
                }
            });

        }

        /**
         * Uses the same mapping as in HotMatchAdapter, but a null status gives 0, and the
         * processing string gets the same bgbisai colour as bisaizhong.
         */
        private int getStatusColor(Context context, String state_name) {
            int colorId = 0;
            if (state_name != null) {
                if (state_name.equals(context.getString(R.string.live_match))) {
                    colorId = R.color.blue;
                } else if (state_name.equals(context.getString(R.string.baomingzhong))) {
                    colorId = R.color.colorPrimary;
                } else if (state_name.equals(context.getString(R.string.bisaizhong)) ||
                        state_name.equals(context.getString(R.string.processing))) {
                    colorId = R.color.bgbisai;
                } else if (state_name.equals(context.getString(R.string.end))) {
                    colorId = R.color.blackLight;
                }
            }
            return colorId != 0 ? context.getResources().getColor(colorId) : 0;
        }
    }

    public void setLiveMatchList(LiveMatchList liveMatchList) {
        this.liveMatchList = liveMatchList;
    }
}

/*
 * Shows a list of AdBean entries in a RecyclerView, each inflated from item_match_ad with 4dp
 * margins on the left and right. MatchAdVH.bind loads the ad image and title. It then looks up the
 * MatchBean whose id equals the ad's target, through the shared RealmDataManager, to fill a
 * coloured status label and the bonus. It also makes the row open MatchActivityReact with that
 * same id. setAds replaces the list without notifying the adapter.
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
import com.ellazo.cga.model.AdBean;
import com.ellazo.cga.model.MatchBean;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.DimenUtils;
import com.ellazo.cga.view.MatchActivityReact;

import java.util.List;

public class MatchAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AdBean> ads;
    private final Context context;

    private RealmDataManager repository;

    public MatchAdAdapter(Context context, List<AdBean> ads, RealmDataManager repository) {
        this.context = context;
        this.repository = repository;
        this.ads = ads;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The margins are set here because inflating with a null parent leaves the XML layout
        // params unused. With 4dp on the left and 4dp on the right, two items placed side by side
        // are 8dp apart.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(lp);
        mlp.setMargins(DimenUtils.dp(context, 4), 0, DimenUtils.dp(context, 4), 0);

        View itemView = View.inflate(context, R.layout.item_match_ad, null);
        itemView.setLayoutParams(mlp);
        MatchAdVH viewHolder = new MatchAdVH(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchAdVH viewHolder = (MatchAdVH) holder;
        // The position is used directly as an index into ads.
        viewHolder.bind(context, ads.get(position), repository);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return ads != null ? ads.size() : 0;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do so, or the RecyclerView keeps
     * using the old item count.
     */
    public void setAds(List<AdBean> ads) {
        this.ads = ads;
    }

    public static class MatchAdVH extends RecyclerView.ViewHolder {
        private View itemView;

        public MatchAdVH(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.match_ad_img)
        ImageView matchAdImg;

        @BindView(R.id.match_ad_status)
        TextView matchAdStatus;

        @BindView(R.id.match_ad_title)
        TextView matchAdTitle;

        @BindView(R.id.match_ad_bonus)
        TextView matchAdBonus;


        /**
         * Every branch below sets the status text, its background, and the bonus text and
         * visibility, so a recycled row keeps nothing from the ad it showed before.
         */
        public void bind(final Context context, final AdBean ad, RealmDataManager repository) {


            Picasso.with(context)
                    .load(ad.getImg())
                    .placeholder(context.getResources().getDrawable(R.drawable.place_holder))
                    .into(matchAdImg);

            matchAdTitle.setText(ad.getTitle());

            // The target is converted to a string because getMatchesById takes a String; for
            // example a target of 42 looks up id "42".
            List<MatchBean> matches = repository.getMatchesById(String.valueOf(ad.getTarget()));
            // With no stored match, status and bonus are cleared.
            if (matches.size() > 0) {
                MatchBean match = matches.get(0);
                String state_name = match.getState_name();
                matchAdStatus.setText(state_name);
                // Any status other than the three named strings gets the bgbaoming colour, the
                // same colour as baomingzhong.
                if (state_name.equals(context.getString(R.string.baomingzhong))) {
                    matchAdStatus.setBackgroundColor(context.getResources().getColor(R.color.bgbaoming));
                } else if (state_name.equals(context.getString(R.string.bisaizhong))) {
                    matchAdStatus.setBackgroundColor(context.getResources().getColor(R.color.bgbisai));
                } else if (state_name.equals(context.getString(R.string.processing))) {
                    matchAdStatus.setBackgroundColor(context.getResources().getColor(R.color.blue));
                } else {
                    matchAdStatus.setBackgroundColor(context.getResources().getColor(R.color.bgbaoming));
                }

                // String.format uses the default locale with two decimals; for example a bonus of
                // 1500 shows as "1500.00", or with a comma as the decimal separator in some
                // locales.
                matchAdBonus.setText(context.getString(R.string.bonus) + String.format("%.2f", match.getBonus()));

                // A zero bonus keeps its text but is hidden with INVISIBLE, which still takes up
                // its space in the layout.
                if (match.getBonus() == 0) {
                    matchAdBonus.setVisibility(View.INVISIBLE);
                } else {
                    matchAdBonus.setVisibility(View.VISIBLE);
                }
            } else {
                matchAdStatus.setText("");
                matchAdStatus.setBackgroundColor(0);
                matchAdBonus.setText("");
                matchAdBonus.setVisibility(View.INVISIBLE);
            }


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击跳转至赛事详情界面
                    Intent intent = new Intent(context, MatchActivityReact.class);
                    // This is the same id string used for the lookup above, so the click opens the
                    // match whose status is shown.
                    intent.putExtra("para", String.valueOf(ad.getTarget()));
                    context.startActivity(intent);
                }
            });


        }


    }

}

/*
 * Shows matches as rows, one per MatchBean, each with title, bonus, a colored status badge, a logo
 * and a strip of game icons looked up through a RealmDataManager. onBindViewHolder passes the bean
 * and the data manager to MatchVH.bind, which fills the row and sets a click handler that opens
 * MatchActivityReact with the match title and id. setMatches only swaps the list reference and
 * does not notify the RecyclerView, so a refresh is up to the caller.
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

import java.util.ArrayList;
import java.util.List;

public class MatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MatchBean> matches;
    private Context context;
    private RealmDataManager gameSource;

    public MatchListAdapter(final Context context, List<MatchBean> matches, RealmDataManager gameSource) {
        this.context = context;
        this.matches = matches;
        this.gameSource = gameSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the inflater applies no layout params from the XML
        // root; RecyclerView gives the row default params instead.
        View view = View.inflate(context, R.layout.item_hot_match, null);

        return new MatchVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchVH vh = (MatchVH) holder;
        vh.bind(context, matches.get(position), gameSource);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return matches == null ? 0 : matches.size();
    }


    public void setMatches(List<MatchBean> matches) {
        this.matches = matches;
    }

    /**
     * Row holder whose annotated fields are filled by ButterKnife.bind through the matching
     * binding class.
     */
    static class MatchVH extends RecyclerView.ViewHolder {
        @BindView(R.id.hot_match_title)
        TextView hotMatchTitle;
        @BindView(R.id.hot_match_status)
        TextView hotMatchStatus;
        @BindView(R.id.hot_match_games)
        LinearLayout hotMatchGames;
        @BindView(R.id.hot_match_bonus)
        TextView hotMatchBonus;
        @BindView(R.id.hot_match_image)
        ImageView hotMatchImage;
        private View view;

        public MatchVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }

        public void bind(final Context context, final MatchBean match, RealmDataManager manager) {
            hotMatchTitle.setText(match.getMatch_title());
            // The bonus text is the bonus string resource followed by the value to two decimals,
            // e.g. 12.5 becomes "12.50". String.format uses the default locale, so the decimal
            // separator can differ by device.
            hotMatchBonus.setText(context.getResources().getString(R.string.bonus) + String.format("%.2f", match.getBonus()));
            // INVISIBLE keeps the view's space, so rows with and without a bonus keep the same
            // layout. The VISIBLE branch restores a holder recycled from a zero-bonus row.
            if (match.getBonus() == 0.0F) {
                hotMatchBonus.setVisibility(View.INVISIBLE);
            } else {
                hotMatchBonus.setVisibility(View.VISIBLE);
            }
            String statusName;
            // The match type string is parsed with Integer.valueOf, so a non-numeric type throws
            // NumberFormatException. Type 6 shows the live-match string instead of the state name.
            if (Integer.valueOf(match.getMatch_type()) == 6) {
                statusName = context.getString(R.string.live_match);
            } else {
                statusName = match.getState_name();
            }
            hotMatchStatus.setText(statusName);
            // Both branches together just set matchStatusColor. Setting 0, which is transparent,
            // clears a badge color left over from a recycled row.
            int matchStatusColor = getStatusColor(context, statusName);
            if (matchStatusColor != 0) {
                hotMatchStatus.setBackgroundColor(matchStatusColor);
            } else {
                hotMatchStatus.setBackgroundColor(0);
            }

            // A logo is requested only for a non-null, non-empty URL. Otherwise the image view
            // shows the placeholder.
            if (match.getMatch_weixin_logo() != null && !match.getMatch_weixin_logo().isEmpty()) {
                Picasso.with(context).load(match.getMatch_weixin_logo()).placeholder(context.getResources().getDrawable(R.drawable.place_holder)).into(hotMatchImage);
            } else {
                // Cancelling the pending request stops an earlier logo load for a recycled row
                // from replacing the placeholder on this row.
                Picasso.with(context).cancelRequest(hotMatchImage);
                hotMatchImage.setImageResource(R.drawable.place_holder);
            }

            // A null match_game throws here, and split drops trailing empty strings. For example,
            // "3,5,3" splits to [3, 5, 3], and the loop below reduces that to [3, 5] in first-seen
            // order.
            String[] gamesArray = match.getMatch_game().split(",");
            //Remove duplicate elements in string array
            List<String> gamesList = new ArrayList<>();
            for (String gameId : gamesArray) {
                boolean has = false;
                for (String e : gamesList) {
                    if (e.equals(gameId)) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    gamesList.add(gameId);
                }
            }
            // Holders are reused, so icons from the previous binding are removed before new ones
            // are added.
            hotMatchGames.removeAllViews();
            //add images
            for (String id : gamesList) {
                // Ids with no matching game are skipped. When several games match, only the first
                // one is shown.
                List<GameBean> gameBeanList = manager.getGameById(id);
                if (gameBeanList.size() > 0) {
                    GameBean game = gameBeanList.get(0);
                    ImageView imageView = new ImageView(context);
                    // Each icon is a 16dp square with a 10dp right margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 16), DimenUtils.dpToPx(context, 16));
                    params.setMargins(0, 0, DimenUtils.dpToPx(context, 10), 0);
                    Picasso.with(context)
                            .load(game.getIcon_big())
                            .placeholder(context.getResources().getDrawable(R.drawable.place_holder))
                            .into(imageView);
                    hotMatchGames.addView(imageView, params);
                }
            }

            // The listener is replaced on every bind and captures the current match, so a recycled
            // row opens the match it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MatchActivityReact.class);
                    intent.putExtra("title", match.getMatch_title());
                    intent.putExtra("para", match.getId());
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Picks a badge color by comparing the shown status text against localized string
         * resources, so the status must equal one of those strings exactly. It returns the
         * resolved color, or 0 for a null or unmatched status.
         */
        private int getStatusColor(Context context, String statusName) {
            int colorId = 0;
            if(statusName!=null){
                if (statusName.equals(context.getString(R.string.live_match))) {
                    colorId = R.color.blue;
                } else if (statusName.equals(context.getString(R.string.baomingzhong))) {
                    colorId = R.color.colorPrimary;
                } else if (statusName.equals(context.getString(R.string.bisaizhong))
                        ||statusName.equals(context.getString(R.string.processing))) {
                    colorId = R.color.bgbisai;
                } else if (statusName.equals(context.getString(R.string.end))) {
                    colorId = R.color.blackLight;
                }
            }
            if (colorId != 0) {
                return context.getResources().getColor(colorId);
            } else
                return 0;
        }
    }
}

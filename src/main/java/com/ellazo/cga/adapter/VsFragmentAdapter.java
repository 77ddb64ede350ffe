/*
 * Lists MatchItem entries as rows showing a code and a set of tag chips. The constructor and
 * setItems both call sortItems, which uses VsComparator. On the tab whose title equals the "all"
 * string the sort is by descending sort value; on other tabs it is by ascending distance. Each
 * VsViewHolder builds its tag TextViews and resizes its line container from the line count that
 * the wrapping container reports.
 */
package com.ellazo.cga.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.R;
import com.ellazo.cga.component.proto.GameProto;
import com.ellazo.cga.component.subview.LinearLayoutAutoWrap;
import com.ellazo.cga.utils.DimenUtils;
import com.ellazo.cga.utils.HfLogger;
import com.ellazo.cga.utils.MapNames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class VsFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GameProto.MatchItem> items;
    private String tabTitle;

    public VsFragmentAdapter(Context context, List<GameProto.MatchItem> items, String title) {
        this.context = context;
        this.items = items;
        this.tabTitle = title;
        sortItems();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Width is set to MATCH_PARENT explicitly because inflating with a null root keeps no
        // params from the XML root.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.item_vs, null);
        view.setLayoutParams(layoutParams);
        return new VsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items != null) {
            VsViewHolder item = (VsViewHolder) holder;
            item.bind(context, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<GameProto.MatchItem> items) {
        this.items = items;
        sortItems();
        // Unlike the constructor, setItems notifies the RecyclerView after re-sorting.
        this.notifyDataSetChanged();
    }

    private void sortItems() {
        if (items != null) {
            // Sorting a copy leaves the caller's list unchanged. The list made by Arrays.asList
            // has a fixed size, so later add or remove calls on items throw.
            GameProto.MatchItem[] array = items.toArray(new GameProto.MatchItem[0]);
            Arrays.sort(array, new VsComparator());
            items = Arrays.asList(array);
        }
    }

    public static class VsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vs_item_f_code)
        TextView vsItemFCode;
        @BindView(R.id.vs_item_tag_container)
        LinearLayoutAutoWrap vsItemTagContainer;
        @BindView(R.id.vs_item_line_container)
        LinearLayout vsItemLineContainer;
        @BindView(R.id.vs_item_f_container)
        LinearLayout vsItemFContainer;

        public VsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Context context, GameProto.MatchItem item) {
            if (item != null) {
                vsItemFCode.setText(item.getFCode());
                bindTags(context, item);
            }
        }

        private void bindTags(final Context context, GameProto.MatchItem item) {
            Resources resources = context.getResources();
            // One params object, wrap width and 15dp high, is shared by every tag.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(context, 15));

            List<String> tagList = new ArrayList<>();
            GameProto.VsTeam vsTeam = item.getTeam();
            if (vsTeam != null) {
                // Map-name lookups that return null add no tag. The classic map name is joined
                // with the pick-mode name into a single tag.
                String mapName = MapNames.getMapName(vsTeam.getMap());
                if (mapName != null) {
                    tagList.add(mapName);
                }
                mapName = MapNames.getClassicMapName(vsTeam.getClassicMap());
                if (mapName != null) {
                    tagList.add(mapName + MapNames.getPickModeName(vsTeam.getPickMode()));
                }
                // Only battle type 1 adds the stats tag, which joins the blood, tower, soldier and
                // score values, each followed by its unit character.
                if (item.getBattleType() == 1) {
                    tagList.add(vsTeam.getBlood() + "血"
                            + vsTeam.getTower() + "塔"
                            + vsTeam.getSoldier() + "兵"
                            + vsTeam.getScore() + "积分");
                }
                tagList.add(MapNames.getBattleTypeName(item.getBattleType()));
                HfLogger.debug("distance = " + item.getDistance());
                // Chips from a recycled row are removed before the new tags are added.
                vsItemTagContainer.removeAllViews();
                for (String tag : tagList) {
                    TextView tagItem = new TextView(context);
                    tagItem.setBackground(resources.getDrawable(R.drawable.bg_vs_tag));
                    tagItem.setTextColor(resources.getColor(R.color.blackDark));
                    tagItem.setText(tag);
                    tagItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tagItem.setPadding(DimenUtils.dpToPx(context, 8), 0, DimenUtils.dpToPx(context, 8), 0);
                    vsItemTagContainer.addView(tagItem, params);
                    // The callback is set again for each tag, and every copy is identical, so the
                    // last one set is the one kept.
                    vsItemTagContainer.setCallBack(new LinearLayoutAutoWrap.LineCountListener() {
                        @Override
                        public void onLineCount(int count) {
                            // The height is 4dp plus 25dp per line, raised to at least 59dp. One
                            // line gives 29dp, raised to 59dp with no padding change. Three lines
                            // give 79dp and add 15dp of top padding to the f container.
                            int height = DimenUtils.dpToPx(context, 4 + count * 25);
                            int minHoverHeight = DimenUtils.dpToPx(context, 59);
                            if (height < minHoverHeight) {
                                height = minHoverHeight;
                            } else {
                                vsItemFContainer.setPadding(0, DimenUtils.dpToPx(context, count * 5), 0, 0);
                            }
                            // The line container's width is fixed at 360dp, whatever the screen
                            // width.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 360), height);
                            vsItemLineContainer.setLayoutParams(layoutParams);
                        }
                    });
                }
            }
        }
    }

    /**
     * Raw Comparator whose compare casts both arguments to MatchItem.
     */
    private class VsComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return this.compareItems((GameProto.MatchItem) o1, (GameProto.MatchItem) o2);
        }

        public int compareItems(GameProto.MatchItem o1, GameProto.MatchItem o2) {

            int value1;
            int value2;
            // tabTitle is checked against the "all" tab string on every comparison, so a null
            // title throws here.
            if (tabTitle.equals(context.getResources().getString(R.string.vs_tab_all))) {
                // Swapping the operands gives descending order, so sort value 5 comes before 3.
                // The other branch sorts ascending, so distance 100 comes before 250.
                value1 = o2.getSortValue();
                value2 = o1.getSortValue();
            } else {
                value1 = o1.getDistance();
                value2 = o2.getDistance();
            }
            // Integer.compareTo gives the sign without the overflow that subtracting two large
            // ints could cause.
            return Integer.valueOf(value1).compareTo(value2);
        }
    }
}

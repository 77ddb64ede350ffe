/*
 * Shows the news items held in a News object, followed by one footer row. Each position before the
 * last is a news row. The last position is a LoadingVH that shows a loading message while fewer
 * items are held than the reported total, and blank text once all have arrived. setNews and
 * appendNews change the data without notifying the RecyclerView.
 */
package com.ellazo.cga.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.R;
import com.ellazo.cga.bean.News;
import com.ellazo.cga.view.NewsDetailActivity;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private News news;

    private Context context;

    /**
     * View-type codes; they only need to differ from each other.
     */
    private static final int NEWS = 10;

    private static final int LOADING = 11;

    public NewsListAdapter(News news, Context context) {
        this.news = news;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADING) {
            return new LoadingVH(View.inflate(context, R.layout.item_list_loading, null));
        } else {
            return new NewsVH(View.inflate(context, R.layout.item_news_list, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == NEWS) {
            NewsVH vh = (NewsVH) holder;
            vh.bind(context, news.getNews().get(position));
        } else if (news.getTotal() == news.getNews().size()) {
            LoadingVH vh = (LoadingVH) holder;
            vh.setLoadingText("");
        } else {
            LoadingVH vh = (LoadingVH) holder;
            vh.setLoadingText(context.getString(R.string.loading_now));
        }
    }

    @Override
    public int getItemCount() {
        // Nothing, not even the footer, is shown when the list is null or the total is at most 0.
        // With a total of 30 and 10 items held, there are 11 rows.
        return news.getNews() == null || news.getTotal() <= 0 ? 0 : news.getNews().size() + 1;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public void appendNews(News newsAppend) {
        if (newsAppend != null && newsAppend.getNews() != null) {
            // Adds to the current list in place, so the current news and its list must be non-null
            // and the list must accept addAll.
            this.news.getNews().addAll(newsAppend.getNews());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 11 rows, positions 0–9 are NEWS and position 10 is LOADING.
        return position < getItemCount() - 1 ? NEWS : LOADING;
    }

    static class NewsVH extends RecyclerView.ViewHolder {
        @BindView(R.id.news_item_text)
        TextView newsItemText;
        @BindView(R.id.news_item_type)
        TextView newsItemType;
        private View view;

        NewsVH(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Context context, final News.NewsBean newsBean) {
            newsItemText.setText(newsBean.getTitle());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    // The id is stored as an Integer extra under "id", so the detail screen must
                    // read it as an int.
                    intent.putExtra("id", Integer.valueOf(newsBean.getId()));
                    context.startActivity(intent);
                }
            });
        }
    }

    static class LoadingVH extends RecyclerView.ViewHolder {

        private View view;

        public LoadingVH(View itemView) {
            super(itemView);
            view = itemView;
        }

        public void setLoadingText(String text) {
            // The text view is looked up on every call instead of being kept in a field.
            TextView mText = (TextView) view.findViewById(R.id.loading_text);
            mText.setText(text);
        }
    }
}

package com.elvaria.android.gameday.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaria.android.gameday.R;
import com.elvaria.android.model.news.Article;

import com.squareup.picasso.Picasso;

/**
 * Fan guide article rows: headline, summary and, when the article has one, its thumbnail.
 */
public class NewsListAdapter extends ArrayAdapter<Article> {

    public NewsListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_row_news, parent, false);
        }

        Article article = getItem(position);

        ((TextView) convertView.findViewById(R.id.news_headline)).setText(article.getHeadline());
        ((TextView) convertView.findViewById(R.id.news_summary)).setText(article.getSummary());

        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.news_thumbnail);
        if (TextUtils.isEmpty(article.getThumbnail())) {
            thumbnail.setVisibility(View.GONE);
        } else {
            thumbnail.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(article.getThumbnail()).into(thumbnail);
        }

        return convertView;
    }
}

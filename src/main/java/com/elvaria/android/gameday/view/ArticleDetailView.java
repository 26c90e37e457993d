/*
 * Shows one news article: title, authors, timestamps, a thumbnail, an HTML body and, when an ad
 * unit path is given, a medium-rectangle publisher ad. Each update call first hides and blanks the
 * views. Then one helper per field fills its view and makes it visible only when the article
 * supplies data for it, so a field missing from one article shows nothing left over from the
 * previous one. The ad view is built on the first call that carries a non-empty path and reused
 * after that.
 */
package com.elvaria.android.gameday.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.elvaria.android.application.util.SLUIDateUtil;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.model.SponsorItem;
import com.elvaria.android.gameday.utils.AdUtil;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.model.news.Article;
import com.elvaria.android.utils.HtmlListTagHandler;

import java.util.List;

import com.squareup.picasso.Picasso;

public class ArticleDetailView extends FrameLayout {

    /**
     * Null until updateAds first receives a non-empty path. It is then created once and kept, so
     * its ad unit id stays the path given on that first call.
     */
    public PublisherAdView mArticleAdView;

    private TextView mArticleTitle;
    private TextView mArticleAuthor;
    private TextView mArticleTimestamp;
    private ImageView mArticleImage;
    private TextView mArticleContent;
    RelativeLayout mArticleAdContainer;

    public ArticleDetailView(final Context context) {
        this(context, null);
    }

    public ArticleDetailView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleDetailView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Inflating with this view as the parent attaches the layout's children under this
        // FrameLayout, which is what lets the findViewById calls below find them.
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_article_details, this);

        mArticleTitle = (TextView) findViewById(R.id.article_title);
        mArticleAuthor = (TextView) findViewById(R.id.article_author);
        mArticleTimestamp = (TextView) findViewById(R.id.article_timestamp);
        mArticleImage = (ImageView) findViewById(R.id.article_image);
        mArticleContent = (TextView) findViewById(R.id.article_content);
        mArticleAdContainer = (RelativeLayout) findViewById(R.id.article_ad_container);
    }

    /**
     * Blanks the header fields and the image. The body text is not blanked: it is replaced only
     * when updateContent runs for a non-null article, and hideViews keeps it out of sight until
     * then.
     */
    private void clearViews() {
        mArticleTitle.setText("");
        mArticleAuthor.setText("");
        mArticleTimestamp.setText("");
        mArticleImage.setImageDrawable(null);
    }

    private void hideViews() {
        mArticleTitle.setVisibility(View.GONE);
        mArticleAuthor.setVisibility(View.GONE);
        mArticleTimestamp.setVisibility(View.GONE);
        mArticleImage.setVisibility(View.GONE);
        mArticleContent.setVisibility(View.GONE);
        mArticleAdContainer.setVisibility(View.GONE);
    }

    /**
     * A null or empty path hides the ad container. Otherwise the container is shown. On the first
     * such call only, an ad view is created, added to the container, given a failure listener and
     * asked to load, and a sponsor view event is reported to analytics.
     */
    private void updateAds(String adPath) {
        if (TextUtils.isEmpty(adPath)) {
            mArticleAdContainer.setVisibility(View.GONE);
        } else {
            mArticleAdContainer.setVisibility(View.VISIBLE);

            if (mArticleAdView == null) {
                mArticleAdView = new PublisherAdView(getContext());
                mArticleAdView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                mArticleAdView.setAdUnitId(adPath);
                mArticleAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
                mArticleAdContainer.addView(mArticleAdView);

                final PublisherAdRequest.Builder builder = AdUtil.createPublisherAdRequestBuilder(getContext());

                // If loading fails, the ad view is destroyed and its container hidden, so no empty
                // ad slot stays on screen.
                mArticleAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        mArticleAdView.destroy();
                        mArticleAdContainer.setVisibility(View.GONE);
                    }
                });
                mArticleAdView.loadAd(builder.build());
                mArticleAdContainer.setVisibility(VISIBLE);

                // The sponsor name comes from the sponsor whose type matches the newsletter string
                // resource, falling back to "DFP" when no such sponsor exists. The label combines
                // it with the current sport name and a fixed screen name.
                final GamedayApplication app = (GamedayApplication) AnalyticsUtil.getApp();
                final SponsorItem sponsorItem = app.getSponsorsList().getSponsorByType(getContext().getString(R.string.newsletter));
                final String sponsorName = sponsorItem != null ? sponsorItem.getSponsorName() : "DFP";
                final String sportName = app.getAppState().getCurrentSport().getSportName();
                final String label = AnalyticsUtil.buildLabel(sportName, "Game Center - Scoreboard", sponsorName);
                AnalyticsUtil.sendAnalyticsEvent("Sponsor", "View", label);
            }
        }
    }

    private void updateAuthor(final Article article) {
        // Authors are joined with a comma and a space, so a byline of ["A", "B"] shows as "A, B".
        // A null or empty byline leaves the author view hidden.
        final List<String> bylineList = article.getByline();
        if (bylineList != null && bylineList.size() != 0) {
            final String authorNames = TextUtils.join(", ", bylineList.toArray());
            mArticleAuthor.setText(authorNames);
            mArticleAuthor.setVisibility(View.VISIBLE);
        }
    }

    private void updateContent(final Article article) {
        if (mArticleContent != null) {
            // The tag handler is given to Html.fromHtml for tags it does not handle itself, and
            // LinkMovementMethod makes links in the body respond to taps.
            mArticleContent.setText(Html.fromHtml(article.getFullText(), null, new HtmlListTagHandler()));
            mArticleContent.setMovementMethod(LinkMovementMethod.getInstance());
            mArticleContent.setVisibility(View.VISIBLE);
        }
    }

    private void updateImage(final Article article) {
        if (!TextUtils.isEmpty(article.getThumbnail())) {
            // The thumbnail string goes to Picasso with the image view as target. The view is shown as
            // soon as the request is made.
            Picasso.with(mArticleImage.getContext())
                    .load(article.getThumbnail())
                    .into(mArticleImage);
            mArticleImage.setVisibility(View.VISIBLE);
        }
    }

    private void updateTimestamp(final Article article) {
        // Nothing is shown unless there is a last edit date. Both dates are formatted to local
        // time. If both format, the text has two lines, "Published: ..." then "Modified: ...". A
        // date that formats to empty drops its line, and if neither formats the view stays hidden.
        if (!TextUtils.isEmpty(article.getLastEditDate())) {
            String publishString = "";
            final String publishDate = SLUIDateUtil.formatDateTimeToLocal(article.getCreationDate(), "MMMM d, yyyy, h:mm a z");
            final String modifyDate = SLUIDateUtil.formatDateTimeToLocal(article.getLastEditDate(), "MMMM d, yyyy, h:mm a z");
            if (!TextUtils.isEmpty(publishDate)) {
                publishString = "Published: " + publishDate;
            }
            if (!TextUtils.isEmpty(modifyDate)) {
                if (!TextUtils.isEmpty(publishString)) {
                    publishString = publishString + "\n";
                }
                publishString = publishString + "Modified: " + modifyDate;
            }
            if (!TextUtils.isEmpty(publishString)) {
                mArticleTimestamp.setText(publishString);
                mArticleTimestamp.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTitle(final Article article) {
        if (!TextUtils.isEmpty(article.getHeadline())) {
            mArticleTitle.setText(article.getHeadline());
            mArticleTitle.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Hiding and clearing come first because each helper can only show its view, never hide it, so
	 * fields without data stay hidden. A null article leaves the whole view blank.
	 */
	public void update(Article article) {
        hideViews();
        clearViews();

        if (article != null) {
            updateTitle(article);
            updateAuthor(article);
            updateTimestamp(article);
            updateImage(article);
            updateContent(article);
        }
    }

    /**
     * The nested update(article) hides and clears again before filling the fields. Ads are handled
     * only for a non-null article, so a null article leaves the ad container hidden.
     */
    public void update(Article article, String adPath) {
        hideViews();
        clearViews();

        if (article != null) {
            update(article);
            updateAds(adPath);
        }
    }
}

/*
 * Shows one guide article. onCreate reads the article uid from the launching intent or from saved
 * state, picks an action-bar icon, then asks the shared feed loader for the guideDetail section
 * feed with this activity as the handler. The loader answers through onFeedResponse or
 * onFeedError, and both mark the feed finished before they write HTML into the WebView.
 * getAdditionalTemplateKeyValues returns the uid paired with the articleUid key, so mArticleUid
 * has to be set before loadData runs. mUrlBeingRequested, mFeedFinished and mFeedCancelled connect
 * onPause and onResume, so an interrupted request is cancelled and then sent again.
 */
package com.elvaria.android.gameday.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.gson.GsonBuilder;
import com.elvaria.android.application.SLAppState;
import com.elvaria.android.application.SLApplication;
import com.elvaria.android.gameday.GamedayApplication;
import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.model.news.Article;
import com.elvaria.android.model.schedule.Tag;
import com.elvaria.android.networking.feed.SLFeedLoader;
import com.elvaria.android.networking.feed.SLFeedLoaderError;
import com.elvaria.android.networking.feed.SLFeedLoaderHandler;
import com.elvaria.android.networking.volley.SLVolley;
import com.elvaria.android.utils.ActionbarIconResizeTransformation;
import com.elvaria.android.utils.ImageUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class GameDayGuideDetailActivity extends AppCompatActivity implements SLFeedLoaderHandler<Article> {

    /**
     * Key paired with mArticleUid in getAdditionalTemplateKeyValues; it is a different string from
     * the intent extra key below.
     */
    public static final String ARTICLE_TEMPLATE_ID = "articleUid";
    /**
     * Used as both the intent extra key and the saved-state key for the article uid; onCreate
     * reads both sources, and saved state wins when both are present.
     */
    public static final String EXTRA_ARTICLE_UID = "extra_article_uid";

    /**
     * Section id passed to the feed loader in loadData.
     */
    public static final String SECTION_ID = "guideDetail";

    private static final String EXTRAS_FULL_BODY_KEY = "extra_full_body";
    private static final String EXTRAS_BYLINE_KEY = "extra_byline";
    private static final String EXTRAS_HEADLINE_KEY = "extra_headline";
    private static final String EXTRAS_UPDATED_TIME_STAMP_KEY =
            "extra_updated_timestamp";
    private static final String EXTRAS_PUBLISHED_TIME_STAMP_KEY =
            "extra_published_timestamp";
    private static final String EXTRAS_IMAGE_URL_KEY = "imageurl";
    private static final String EXTRAS_UID_KEY = "extra_uid";
    /**
     * URL returned by the loader for the current request; onPause cancels requests under this
     * value.
     */
    private String mUrlBeingRequested;

    /**
     * Set by either feed callback; if it is still false at pause time, the request counts as
     * interrupted.
     */
    private boolean mFeedFinished;

    /**
     * Set in onPause for an unfinished request and cleared in onResume just before loadData runs
     * again.
     */
    private boolean mFeedCancelled;

    private String mArticleUid;

    private WebView mWebView;

    /**
     * Picasso target for the resized, density-chosen sport icon; when that load fails it falls
     * back to loadLowResIcon, which tries the raw URL into target.
     */
    private Target sportIconTarget = new Target(){


        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {

            getSupportActionBar().setIcon(new BitmapDrawable(getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            loadLowResIcon();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

    };

    /**
     * Picasso target for fallback and event icons; when a load fails it shows the bundled logo,
     * and no further retry happens.
     */
    private Target target = new Target(){


        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            getSupportActionBar().setIcon(new BitmapDrawable(getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            getSupportActionBar().setIcon(R.drawable.actionbar_logo);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

    };


    /**
     * Chooses the action-bar icon. It returns early while the app state, config manager or current
     * sport is missing. In event-based navigation it uses the selected event tag's icon, or the
     * bundled logo when no tag is selected. Otherwise it looks up the sportIcon feed URL for the
     * current sport code and loads it, or sets the logo when no URL is configured.
     */
    private void loadActionBarSportIcon(){

        if (((GamedayApplication)getApplication()).getAppState() == null ||
                ((GamedayApplication)getApplication()).getAppState().getAppConfigManager() == null ||
                ((GamedayApplication)getApplication()).getAppState().getCurrentSport() == null){
            return;
        }

        // This branch returns after making its choice, so the sport icon lookup below never runs
        // in event-based mode.
        if (getResources().getBoolean(R.bool.navigation_is_event_based)) {
            if (((GamedayApplication)getApplication()).getSelectedEventTag() != null) {
                selectChampionshipActionbarIconByTag(((GamedayApplication)getApplication()).getSelectedEventTag());
            }
            else{
                // Goes through target, so a failed load still ends in setIcon with the same logo.
                Picasso.with(this).load(R.drawable.actionbar_logo).into(target);
            }
            return;
        }

        String sportIconUrl = ((GamedayApplication)getApplication()).getAppState().
                getAppConfigManager().getFeedUrlBySectionId(
                "sportIcon",
                "sportCode",
                ((GamedayApplication)getApplication()).getAppState().getCurrentSport().getSportCode());

        if (sportIconUrl != null){
            // determineBestImageUrl picks a variant of the URL for the device's resources; if that
            // load fails, sportIconTarget calls loadLowResIcon, which uses the unmodified URL.
            Picasso.with(this).load(ImageUtil.determineBestImageUrl(getResources(), sportIconUrl)).transform(
                    new ActionbarIconResizeTransformation(((GamedayApplication)getApplication()).getAppState().getCurrentSport().getSportCode(), getResources())).
                    into(sportIconTarget);
        }
        else{
            getSupportActionBar().setIcon(R.drawable.actionbar_logo);
        }

    }


    /**
     * Starts the feed request; the loader reports back through onFeedResponse or onFeedError, and
     * the returned URL is kept so onPause can cancel it.
     */
    private void loadData(){

        SLAppState appState = ((SLApplication) getApplication()).getAppState();
        SLFeedLoader loader = SLFeedLoader.getInstance();
        mUrlBeingRequested = loader.loadFeedBySection(appState,
                SECTION_ID,
                this);
    }


    /**
     * Second attempt after sportIconTarget fails: the same sportIcon lookup and resize as the
     * first attempt, but with the raw URL and into target, whose own failure sets the bundled
     * logo.
     */
    final void loadLowResIcon(){

        String sportIconUrl = ((GamedayApplication)getApplication()).getAppState().
                getAppConfigManager().getFeedUrlBySectionId(
                "sportIcon",
                "sportCode",
                ((GamedayApplication)getApplication()).getAppState().getCurrentSport().getSportCode());

        if (sportIconUrl != null){
            Picasso.with(this).load(sportIconUrl).transform(
                    new ActionbarIconResizeTransformation(((GamedayApplication)getApplication()).getAppState().getCurrentSport().getSportCode(), getResources())).
                    into(target);
        }
    }

    /**
     * Compares the tag's display text, ignoring case, with the championship tag and the two
     * playoff tags from config metadata. For the first match it reads the metadata key made of
     * that tag plus "AppIcon", fills the template with getPopulatedTempletizedUrl and loads the
     * result into target. Example: championship_tag "final" and display tag "FINAL" read the key
     * "finalAppIcon". When nothing matches, or the icon key is absent, the icon is left as it was.
     */
    private void selectChampionshipActionbarIconByTag(Tag tag) {

        // A null tag or empty display text goes straight to the bundled logo.
        if (tag == null || TextUtils.isEmpty(tag.getDisplayTag())) {
            getSupportActionBar().setIcon(R.drawable.actionbar_logo);
            return;
        }

        String championshipTag = getSafeMetadataValue("championship_tag");
        String playoff1Tag = getSafeMetadataValue("playoff_tag_1");
        String playoff2Tag = getSafeMetadataValue("playoff_tag_2");

        GamedayApplication app = ((GamedayApplication) getApplication());

        if (tag.getDisplayTag().equalsIgnoreCase(championshipTag)) {
            if (app.getAppState().getAppConfig().getMetadata().containsKey(championshipTag + "AppIcon")) {
                String championshipIconUrl = (String) app.getAppState().getAppConfig().getMetadata().get(championshipTag + "AppIcon");
                championshipIconUrl = app.getPopulatedTempletizedUrl(championshipIconUrl);
                Picasso.with(this).load(championshipIconUrl).into(target);
            }
        } else if (tag.getDisplayTag().equalsIgnoreCase(playoff1Tag)) {
            if (app.getAppState().getAppConfig().getMetadata().containsKey(playoff1Tag + "AppIcon")) {
                String playoff1IconUrl = (String) app.getAppState().getAppConfig().getMetadata().get(playoff1Tag + "AppIcon");
                playoff1IconUrl = app.getPopulatedTempletizedUrl(playoff1IconUrl);
                Picasso.with(this).load(playoff1IconUrl).into(target);
            }
        } else if (tag.getDisplayTag().equalsIgnoreCase(playoff2Tag)) {
            if (app.getAppState().getAppConfig().getMetadata().containsKey(playoff2Tag + "AppIcon")) {
                String playoff2IconUrl = (String) app.getAppState().getAppConfig().getMetadata().get(playoff2Tag + "AppIcon");
                playoff2IconUrl = app.getPopulatedTempletizedUrl(playoff2IconUrl);
                Picasso.with(this).load(playoff2IconUrl).into(target);
            }
        }
    }

    /**
     * Renders the article as HTML in the WebView: white text on black, a centred thumbnail when
     * one is present, then the full text, or an error paragraph when the text is empty. A null
     * article leaves the WebView unchanged. Article fields are appended as they are, so the full
     * text is inserted as markup.
     */
    private void updateUi(Article article){

        if (article != null){

            // Analytics depends on a boolean resource; the label combines the current sport name
            // with the article headline.
            if (getResources().getBoolean(R.bool.analytics_is_enable)) {
                AnalyticsUtil.sendAnalyticsEvent("Fan Guide", "Detail View",
                        AnalyticsUtil.buildLabel(((GamedayApplication) getApplication()).
                                getAppState().getCurrentSport().getSportName(), null, article.getHeadline()));
            }

            StringBuilder builder = new StringBuilder();
            builder.append("<html><body text=\"white\"; style=\"background-color:black\">");

            if (!TextUtils.isEmpty(article.getThumbnail())){

                builder.append("<p><center><img src=\"" + article.getThumbnail() +"\"></center></p>");
            }

            if(!TextUtils.isEmpty(article.getFullText())){
                builder.append("<p>"); builder.append(article.getFullText()); builder.append("</p>");
            }else{
                builder.append("<p style=\"top:50%; bottom:50%;\">");
                builder.append("Error loading content");
                builder.append("</p>");
            }

            builder.append("</body></html>");
            mWebView.loadDataWithBaseURL(null,builder.toString(), "text/html", null, null);


        }

    }
    /**
     * Returns one key/value pair, articleUid mapped to the current uid; the uid is null when
     * neither the intent nor saved state supplied one.
     */
    @Override
    public String[] getAdditionalTemplateKeyValues() {
        return new String[]{
                ARTICLE_TEMPLATE_ID, mArticleUid
        };
    }

    @Override
    public GsonBuilder getGsonBuilder() {
        return null;
    }

    @Override
    public Class<Article> getResponseType() {
        return Article.class;
    }

    /**
     * Reads a metadata string by key. It checks the app state, config and metadata map for null
     * first, and returns an empty string when any of them is missing or the key is absent. The
     * value is cast to String, so a non-string entry throws ClassCastException.
     */
    public String getSafeMetadataValue(String key) {
        SLApplication app = ((SLApplication) getApplication());
        if (app.getAppState() != null && app.getAppState().getAppConfig() != null && app.getAppState().getAppConfig().getMetadata() != null && app.getAppState().getAppConfig().getMetadata().containsKey(key)) {
            return (String) app.getAppState().getAppConfig().getMetadata().get(key);
        }

        return "";
    }


    /**
     * Order matters here: the toolbar must become the support action bar before the icon is set,
     * and mArticleUid must be read before loadData builds the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gameday_guide_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }

        mWebView = (WebView)findViewById(R.id.webView);

        if (getIntent() != null && getIntent().hasExtra(EXTRA_ARTICLE_UID)){
            mArticleUid = getIntent().getStringExtra(EXTRA_ARTICLE_UID);
        }

        // Saved state is read after the intent, so a restored uid replaces the intent extra.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_ARTICLE_UID)){
            mArticleUid = savedInstanceState.getString(EXTRA_ARTICLE_UID);
        }

        loadActionBarSportIcon();

        loadData();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_gameday, menu);
        return true;
    }

    /**
     * Marks the request finished, so a later pause does not send it again, then shows a fixed
     * error page.
     */
    @Override
    public void onFeedError(SLFeedLoaderError error) {
        mFeedFinished = true;

        String data =  "<html><body><p style=\"top:50%; bottom:50%;\">Error loading content</p></body></html>";
        mWebView.loadData(data, "text/html", null);
    }

    /**
     * Sets the headline as the toolbar title when both the action bar and the response exist, then
     * renders through updateUi; a null response leaves the page as it was.
     */
    @Override
    public void onFeedResponse(Article response) {
        mFeedFinished = true;


        if ((getSupportActionBar() != null) & (response != null)) {
            getSupportActionBar().setTitle(response.getHeadline());
        }

        updateUi(response);
    }

    /**
     * Home acts as back, the settings item opens SettingsActivity, and any other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;
        if (item.getItemId() == android.R.id.home) {

            super.onBackPressed();
            result = true;
        }
        else if (item.getItemId() == R.id.menu_settings){

            startActivity(new Intent(this, SettingsActivity.class));
            result = true;
        }
        else {
            result = super.onOptionsItemSelected(item);
        }

        return result;

    }


    @Override
    public void onPause(){
        // Cancels an in-flight feed request. A request cancelled here before it finished is
        // reissued on resume.
        SLVolley.cancelAll(mUrlBeingRequested);
        // A request that has already finished, with a response or an error, is not flagged to be
        // sent again.
        if (!mFeedFinished) {
            mFeedCancelled = true;
        }
        super.onPause();
    }


    @Override
    protected void onResume(){
        super.onResume();
        // Clearing the flag before reloading means each interruption triggers only one reload.
        if (mFeedCancelled) {
            mFeedCancelled = false;
            loadData();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The uid is stored only when set; otherwise the saved state has no uid key and onCreate
        // keeps the intent value.
        if (mArticleUid != null){
            outState.putString(EXTRA_ARTICLE_UID, mArticleUid);
        }

    }


}

/*
 * Feeds a list with a mixed stream of Tweets, Instagram posts and Facebook posts, which are stored
 * as plain Objects in the BannerAdAdapter base. add accepts only those three kinds and sets a
 * presence flag for each kind it sees; clear and the remove...Items methods reset these flags.
 * getView reuses or inflates a row holder and hides both content views. It then shows the
 * TweetView for tweets, or fills the shared social layout through populateSocialView for the other
 * two kinds. Click handlers open, share or save a post and report each action through
 * sendAnalytics, and sortSocial orders items newest first by parsing each kind's own date string.
 */
package com.elvaria.android.gameday.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvaria.android.gameday.R;
import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.utils.AnalyticsUtil;
import com.elvaria.android.model.social.BaseSocialPost;
import com.elvaria.android.model.social.Facebook;
import com.elvaria.android.model.social.FacebookSocialPost;
import com.elvaria.android.model.social.InstagramSocialPost;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso.Priority;
import com.squareup.picasso.Picasso;

/**
 * The element type is Object because rows mix unrelated model classes, and each row's layout is
 * chosen with instanceof checks on the item.
 */
public class GamedaySocialAdapter extends BannerAdAdapter<Object> {

  /**
   * Delegates with a default selection of 0.
   */
  public GamedaySocialAdapter(Context context) {
    this(context, 0);
  }

  public GamedaySocialAdapter(Context context, int defaultSelection) {
    super(context, defaultSelection);
  }

  /**
   * Set by add when an item of that kind is accepted; in this class they are reset only by clear
   * and the matching remove...Items method.
   */
  private boolean hasTweets = false;
  private boolean hasInstagram = false;
  private boolean hasFacebook = false;

  /**
   * Parses the UTC pattern yyyy-MM-dd'T'HH:mm:ss into epoch milliseconds, and returns 0 for null,
   * empty or unparseable input. For example, "1970-01-01T00:00:01" gives 1000. Non-lenient parsing
   * rejects out-of-range fields such as month 13, while any text after the seconds is ignored
   * because parse reads from the start of the string.
   */
  final long getInstagramOrFacebookMilliseconds(String date) {
    long milliseconds = 0;

    if (!TextUtils.isEmpty(date)) {
      // Locale.US keeps digit parsing independent of the device locale, and UTC is set because the
      // pattern carries no zone.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
      sdf.setLenient(false);
      sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date instagramDate;
      try {
        instagramDate = sdf.parse(date);
      } catch (ParseException e) {
        return milliseconds;
      }

      milliseconds = instagramDate.getTime();
    }


    return milliseconds;
  }

  /**
   * Turns the same timestamp format into a short label: seconds, minutes or hours since now with a
   * localized suffix, or "MMM d" once a day or more has passed. Null or empty input returns null.
   * A parse failure or a time in the future returns "Just now".
   */
  private String getRelativeInstagramOrFacebookTime(String date) {
    String time = null;

    if (!TextUtils.isEmpty(date)) {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
      dateFormat.setLenient(false);
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date commentDate;
      time = "Just now";
      try {
        commentDate = dateFormat.parse(date);
      } catch (ParseException e) {
        return time;
      }

      Date currentTime = new Date();
      // Example: a difference of 150000 ms is not below 60000 but is below 3600000, so 150000 /
      // 60000 = 2 by integer division, and the label is 2 followed by the m_lowercase string.
      Long millisDiff = (currentTime.getTime() - commentDate.getTime());

      if (millisDiff < 0) {
        time = "Just now";
      } else if (millisDiff < 60 * 1000) {
        time = (int) Math.floor(millisDiff / 1000) + getContext().getString(R.string.s);
      } else if (millisDiff < 60 * 60 * 1000) {
        time = (int) Math.floor(millisDiff / (60 * 1000)) + getContext().getResources().getString(R.string.m_lowercase);
      } else if (millisDiff < 24 * 60 * 60 * 1000) {
        time = (int) Math.floor(millisDiff / (60 * 60 * 1000)) + getContext().getResources().getString(R.string.h_lowercase);
      } else {
        // From one day onward the label becomes a calendar date formatted in the device's default
        // zone, so it shows the local day.
        dateFormat = new SimpleDateFormat("MMM d", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getDefault());
        try {
          time = dateFormat.format(commentDate);
        } catch (Exception ex) {
          ex.printStackTrace();
          time = "";
        }
      }
    }

    return time;
  }

  /**
   * Parses Twitter's createdAt with the legacy Date(String) constructor, which uses Date.parse,
   * and returns 0 for null or empty input. A non-empty string that Date.parse cannot read throws
   * IllegalArgumentException instead of returning 0.
   */
  final long getTwitterMilliseconds(String date) {
    long milliseconds = 0;

    if (!TextUtils.isEmpty(date)) {
      Date twitterDate = new Date(date);
      milliseconds = twitterDate.getTime();
    }

    return milliseconds;
  }

  /**
   * Binds one non-Twitter post into the shared layout. Each optional field is shown only when
   * non-empty and hidden otherwise, so a recycled row does not keep an earlier post's content. The
   * position is used only for the analytics calls in the click listeners, which capture link,
   * profileName and canDownloadImage.
   */
  private void populateSocialView(final ViewHolder holder, final String link, String imageUrl, final boolean canDownloadImage, Drawable socialLogo, final String profileName, String profileImage, String userName, String time, String title, String caption, final int position) {
    // Hidden at the start and made visible below only if a user name or a time is set, so it stays
    // gone when both are empty.
    holder.socialUserNameDateTextView.setVisibility(View.GONE);
    holder.socialView.setVisibility(View.VISIBLE);
    // A tap logs "Selected Post" even when the link is empty, and only a non-empty link is opened
    // with ACTION_VIEW.
    holder.socialView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        sendAnalytics(position, "Selected Post", link);
        if (!TextUtils.isEmpty(link)) {
          Intent i = new Intent(Intent.ACTION_VIEW);
          i.setData(Uri.parse(link));
          getContext().startActivity(i);
        }
      }
    });
    if (!TextUtils.isEmpty(link)) {

      holder.socialShareTextView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          sendAnalytics(position, "Shared Post", link);
          Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
          sharingIntent.setType("text/plain");
          if (!TextUtils.isEmpty(profileName)) {
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Post from " + profileName);
          }
          sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, link);
          getContext().startActivity(Intent.createChooser(sharingIntent, "Share Post"));
        }
      });
      holder.socialShareTextView.setVisibility(View.VISIBLE);
    } else
      holder.socialShareTextView.setVisibility(View.GONE);

    // The image and the save button start hidden and appear only from Picasso's success callback,
    // so a missing or failed image shows neither.
    holder.socialImageView.setVisibility(View.GONE);
    holder.socialSaveImageView.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(imageUrl)) {
      Picasso.with(getContext()).load(imageUrl).priority(Priority.LOW).into(holder.socialImageView, new Callback() {
        @Override public void onSuccess() {
          holder.socialImageView.setVisibility(View.VISIBLE);
          // Save is offered only after the bitmap has loaded, since saveImage reads whatever
          // drawable socialImageView holds at the time of the tap.
          if (canDownloadImage) {
            holder.socialSaveImageView.setVisibility(View.VISIBLE);
            holder.socialSaveImageView.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View view) {
                sendAnalytics(position, "Saved Image", link);
                saveImage(holder.socialImageView);
              }
            });
          }
        }

        @Override public void onError() {
          holder.socialImageView.setVisibility(View.GONE);
          holder.socialSaveImageView.setVisibility(View.GONE);
        }
      });
    }

    holder.socialIconImageView.setImageDrawable(socialLogo);
    if (!TextUtils.isEmpty(profileName)) {
      holder.socialProfileName.setText(profileName);
      holder.socialProfileName.setVisibility(View.VISIBLE);
    } else
      holder.socialProfileName.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(profileImage)) {
      Picasso.with(getContext()).load(profileImage).priority(Priority.LOW).into(holder.socialProfileImageView);
      holder.socialProfileImageView.setVisibility(View.VISIBLE);
    } else
      holder.socialProfileImageView.setVisibility(View.GONE);

    // An empty user name clears the text, so the time check below cannot append to the previous
    // row's name.
    if (!TextUtils.isEmpty(userName)) {
      holder.socialUserNameDateTextView.setText(userName);
      holder.socialUserNameDateTextView.setVisibility(View.VISIBLE);
    } else {
      holder.socialUserNameDateTextView.setText("");
    }

    if (!TextUtils.isEmpty(time)) {
      if (!TextUtils.isEmpty(holder.socialUserNameDateTextView.getText())) {
        // With both values present, the line reads as the user name, a bullet separator, then the
        // relative time.
        holder.socialUserNameDateTextView.setText(holder.socialUserNameDateTextView.getText() + " \u2022 " + time);
      } else
        holder.socialUserNameDateTextView.setText(time);

      holder.socialUserNameDateTextView.setVisibility(View.VISIBLE);
    }

    if (!TextUtils.isEmpty(title)) {
      holder.socialTitleTextView.setText(title);
      holder.socialTitleTextView.setVisibility(View.VISIBLE);
    } else
      holder.socialTitleTextView.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(caption)) {
      holder.socialCaptionTextView.setText(caption);
      holder.socialCaptionTextView.setVisibility(View.VISIBLE);
    } else
      holder.socialCaptionTextView.setVisibility(View.GONE);
  }

  /**
   * Removes every item of one kind by walking the indexes and advancing only when nothing was
   * removed, because each removal shifts the later items down one place. Facebook is special-cased
   * so that both Facebook and FacebookSocialPost instances are removed. For any other type, an
   * item matches when its class is the given type or a supertype of it.
   */
  private void removeItems(Class type) {
    if (type.equals(Facebook.class)) {
      for (int i = 0; i < getCount(); ) {
        Object item = getItem(i);
        if (item instanceof FacebookSocialPost || item instanceof Facebook) {
          this.remove(getItem(i));
        } else {
          i++;
        }
      }
    } else {
      for (int i = 0; i < getCount(); ) {
        Object item = getItem(i);
        if (item.getClass().isAssignableFrom(type)) {
          this.remove(getItem(i));
        } else {
          i++;
        }
      }
    }

    // The list is notified once, after all removals.
    notifyDataSetChanged();
  }

  /**
   * Runs on a new thread. It writes the bitmap currently shown by imageView as a PNG, named by the
   * current epoch milliseconds, into a folder under external DCIM named after the app_name string.
   * It then asks the media scanner to index the file and reports the result in a toast. Toasts go
   * through showToast because this code is off the main thread.
   */
  final void saveImage(final ImageView imageView) {
    new Thread(new Runnable() {
      @Override public void run() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/" + getContext().getResources().getString(R.string.app_name));
        if (!folder.isDirectory()) {
          // mkdir creates only this last folder level.
          folder.mkdir();
        }
        File file = new File(folder.getPath() + "/" + new Date().getTime() + ".png");
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        if (imageView != null && imageView.getDrawable() != null && ((BitmapDrawable) imageView.getDrawable()).getBitmap() != null) {
          ((BitmapDrawable) imageView.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteStream);
          try {
            file.createNewFile();
            FileOutputStream fileObj = new FileOutputStream(file);
            if (fileObj != null) {
              try {
                fileObj.write(byteStream.toByteArray());
                fileObj.flush();
              } finally {
                fileObj.close();
              }
            }

            // Scanning makes the new file visible to gallery apps, and nothing waits for the scan
            // to complete.
            MediaScannerConnection.scanFile(getContext(), new String[] { file.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
              @Override public void onScanCompleted(String s, Uri uri) {

              }
            });
            showToast("Image saved");
          } catch (IOException fileE) {
            showToast("Image download failed.");
          }
        } else if (getContext() != null)
          showToast("Image download failed.");
      }
    }).start();
  }

  /**
   * Posts to the main looper because a Toast needs a thread with a Looper, and saveImage calls
   * this from a worker thread. The context is checked again when the Runnable runs.
   */
  private void showToast(final String message) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        if (getContext() != null)
          Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Sends a "Stream" event only when the google_analytics_enabled resource is true and the item at
   * position is a BaseSocialPost or a Tweet. The label combines the current sport name, the
   * network ("Twitter" for tweets, otherwise getType()) and the URL. The context must be a
   * MainActivity, because it is cast to read the app state.
   */
  final void sendAnalytics(int position, String action, String url) {

    if (getContext().getResources().getBoolean(R.bool.google_analytics_enabled)) {

      Object item = getItem(position);
      BaseSocialPost socialPost = null;
      if (item instanceof BaseSocialPost)
        socialPost = (BaseSocialPost) item;

      if (socialPost != null || item instanceof Tweet) {

        AnalyticsUtil.sendAnalyticsEvent("Stream", action, AnalyticsUtil.buildLabel(((MainActivity) getContext()).getAppState().getCurrentSport().getSportName(), (item instanceof Tweet) ? "Twitter" : socialPost.getType(), url));
      }
    }
  }

  /**
   * Silently drops anything other than a Tweet, InstagramSocialPost or Facebook, and sets the
   * matching presence flag before adding.
   */
  @Override public void add(Object object) {
    if (object instanceof Tweet) {
      hasTweets = true;
    } else if (object instanceof InstagramSocialPost) {
      hasInstagram = true;
    } else if (object instanceof Facebook) {
      hasFacebook = true;
    } else {
      return;
    }
    super.add(object);
  }

  @Override public void clear() {
    super.clear();
    hasInstagram = false;
    hasTweets = false;
    hasFacebook = false;
  }

  /**
   * Returns -1 whenever there are items, and defers to the base class only when the adapter is
   * empty.
   */
  @Override public int getScrollToSelection() {
    if (getCount() > 0) {
      return -1;
    } else {
      return super.getScrollToSelection();
    }
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    final ViewHolder holder;
    // A recycled row is reused only if its tag is a ViewHolder with the social, tweet and banner
    // views all set; otherwise a fresh row is inflated and its views are looked up once.
    if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder && ((ViewHolder) convertView.getTag()).socialView != null && ((ViewHolder) convertView.getTag()).tweetView != null && ((ViewHolder) convertView.getTag()).bannerContainer != null) {
      holder = (ViewHolder) convertView.getTag();
      setHolder(holder);
    } else {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_social_item, null);
      holder = new ViewHolder();
      initBannerAdViews(convertView, holder);
      holder.socialRoot = (RelativeLayout) convertView.findViewById(R.id.social_root);
      holder.tweetView = (TweetView) convertView.findViewById(R.id.tweet_view);
      holder.socialView = (ViewGroup) convertView.findViewById(R.id.social_view);
      holder.socialImageView = (ImageView) convertView.findViewById(R.id.social_image);
      holder.socialIconImageView = (ImageView) convertView.findViewById(R.id.social_icon);
      holder.socialProfileImageView = (ImageView) convertView.findViewById(R.id.social_userimage);
      holder.socialUserNameDateTextView = (TextView) convertView.findViewById(R.id.social_username);
      holder.socialTitleTextView = (TextView) convertView.findViewById(R.id.social_title);
      holder.socialCaptionTextView = (TextView) convertView.findViewById(R.id.social_caption);
      holder.socialProfileName = (TextView) convertView.findViewById(R.id.social_profile_name);
      holder.socialShareTextView = (TextView) convertView.findViewById(R.id.social_share);
      holder.socialSaveImageView = (ImageView) convertView.findViewById(R.id.social_faveimage);
      // FOCUS_AFTER_DESCENDANTS lets child views such as share and save take focus before the
      // container does.
      holder.socialView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
      convertView.setTag(holder);
    }

    // Both content views are hidden before binding, so only the branch that matches the item shows
    // one of them. A null item or an item of another type leaves the row blank apart from the
    // banner.
    holder.tweetView.setVisibility(View.GONE);
    holder.socialView.setVisibility(View.GONE);
    hideBannerAd();
    final Object item = getItem(position);
    displayBannerAd(position);
    if (item != null) {

      if (item instanceof Tweet) {
        holder.tweetView.setTweet((Tweet) item);
        holder.tweetView.refreshDrawableState();
        holder.tweetView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            Tweet tweet = (Tweet) item;
            // Tweets get only an analytics click handler here, with a status URL built from the
            // screen name and the id.
            sendAnalytics(position, "Selected Post", "http://twitter.com/" + tweet.user.screenName + "/status/" + tweet.getId());
          }
        });
        holder.tweetView.setVisibility(View.VISIBLE);
      } else if (item instanceof InstagramSocialPost) {
        InstagramSocialPost instagramPost = (InstagramSocialPost) item;
        // An Instagram post without data renders nothing, leaving the row blank.
        if (instagramPost.getData() != null) {
          String instagramProfileName = null;
          String instagramProfileImage = null;
          String instagramUserName = null;
          if (instagramPost.getData().getUser() != null) {
            instagramProfileName = instagramPost.getData().getUser().getFullName();
            instagramProfileImage = instagramPost.getData().getUser().getProfilePicture();
            instagramUserName = instagramPost.getData().getUser().getUsername();
          }
          // Instagram rows pass no title, use the caption text as the body and allow image saving.
          populateSocialView(holder, instagramPost.getData().getLink(), instagramPost.getData().getStandardResolutionImage(), true, parent.getResources().getDrawable(R.drawable.instagram_icon_light), instagramProfileName,
              instagramProfileImage, instagramUserName,
              getRelativeInstagramOrFacebookTime(instagramPost.getDate()), null, instagramPost.getData().getCaption() != null ? instagramPost.getData().getCaption().getText() : null, position);
        }
      } else if (item instanceof Facebook) {
        Facebook facebook = (Facebook) item;
        String facebookProfileName = null;
        String facebookProfileImage = null;
        String facebookUserName = null;

        if (facebook.getFrom() != null) {
          facebookProfileName = facebook.getFrom().getName();
          facebookUserName = facebook.getFrom().getUsername();
          if (facebook.getFrom().getPicture() != null && facebook.getFrom().getPicture().getData() != null) {
            facebookProfileImage = facebook.getFrom().getPicture().getData().getUrl();
          }
        }

        // The Facebook link is built from the post id. The caption is shown as the title, and the
        // message is the body, falling back to the description when the message is empty.
        populateSocialView(holder, "http://www.facebook.com/" + facebook.getId(), facebook.getPicture(), true, parent.getResources().getDrawable(R.drawable.facebook_icon_dark), facebookProfileName,
            facebookProfileImage, facebookUserName,
            getRelativeInstagramOrFacebookTime(facebook.getCreated()), facebook.getCaption(), !TextUtils.isEmpty(facebook.getMessage()) ? facebook.getMessage() : facebook.getDescription(), position);
      }
    }
    return convertView;
  }

  /**
   * True once a Facebook item has been added since the last clear or removeFacebookItems call.
   */
  public boolean hasFacebook() {
    return hasFacebook;
  }

  public boolean hasInstagram() {
    return hasInstagram;
  }

  public boolean hasTweets() {
    return hasTweets;
  }

  /**
   * The flag is cleared after the items are gone, so hasFacebook reports false afterwards.
   */
  public void removeFacebookItems() {
    removeItems(Facebook.class);
    hasFacebook = false;
  }

  public void removeInstagramItems() {
    removeItems(InstagramSocialPost.class);
    hasInstagram = false;
  }

  public void removeTwitterItems() {
    removeItems(Tweet.class);
    hasTweets = false;
  }

  public void sortSocial() {
    // Newest posts first; items of unknown type count as Integer.MAX_VALUE milliseconds
    sort(new Comparator<Object>() {

      // Returns 1 when o2 is newer, so newer items sort first. Example: a tweet at 2000 ms against
      // an Instagram post at 1000 ms gives secondDate 1000 < firstDate 2000, so the result is -1
      // and the tweet comes first. Unparseable Instagram or Facebook dates become 0 and sort after
      // dated items, and a null on either side compares as equal.
      @Override public int compare(Object o1, Object o2) {
        long firstDate = Integer.MAX_VALUE;
        long secondDate = Integer.MAX_VALUE;

        if (o1 != null && o2 != null) {
          if (o1 instanceof Tweet) {
            firstDate = getTwitterMilliseconds(((Tweet) o1).createdAt);
          } else if (o1 instanceof InstagramSocialPost) {
            firstDate = getInstagramOrFacebookMilliseconds(((InstagramSocialPost) o1).getDate());
          } else if (o1 instanceof Facebook) {
            firstDate = getInstagramOrFacebookMilliseconds(((Facebook) o1).getCreated());
          }
          if (o2 instanceof Tweet) {
            secondDate = getTwitterMilliseconds(((Tweet) o2).createdAt);
          } else if (o2 instanceof InstagramSocialPost) {
            secondDate = getInstagramOrFacebookMilliseconds(((InstagramSocialPost) o2).getDate());
          } else if (o2 instanceof Facebook) {
            secondDate = getInstagramOrFacebookMilliseconds(((Facebook) o2).getCreated());
          }
        } else {
          return 0;
        }
        return (secondDate > firstDate) ? 1 : ((secondDate == firstDate) ? 0 : -1);
      }
    });
  }

  /**
   * Row views looked up once at inflation and stored in the row's tag so getView can rebind
   * without searching again; the banner views come from the base holder.
   */
  static class ViewHolder extends BannerAdAdapter.ViewHolder {
    RelativeLayout socialRoot;
    ImageView socialIconImageView;
    ViewGroup socialView;
    ImageView socialImageView;
    TextView socialCaptionTextView;
    ImageView socialProfileImageView;
    TextView socialUserNameDateTextView;
    TextView socialTitleTextView;
    TextView socialProfileName;
    TextView socialShareTextView;
    ImageView socialSaveImageView;
    TweetView tweetView;
  }
}

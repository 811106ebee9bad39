/*
 * Loads one Kuaishou feed ad through the KsAdSDK load manager and forwards its events to the
 * shared adListener. loadAd builds a scene that asks for a single ad, sized to the container's
 * width when it is known, and posts the request to the UI thread. On success the callback stores
 * the ad and its interaction listener in fields. attachAdView later uses those fields to add the
 * ad's view to the container. Failures release the ad and are reported through reportLoadError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdAdapter extends AdLoaderBase {
   public KsFeedAd feedAd;
   public KsFeedAd.AdInteractionListener adInteractionListener;

   /**
    * Results arrive asynchronously, so feedAd stays null until onFeedAdLoad receives a usable ad.
    */
   private void loadFeedAd(KsScene.Builder builder) {
      KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
         @Override
         public void onError(int code, String msg) {
            String errorMessage = StringDecoder.decode("") + code
                    + StringDecoder.decode("") + msg;
            releaseAd();
            reportLoadError(code + StringDecoder.decode("") + msg);
         }

         @Override
         public void onFeedAdLoad(@Nullable List<KsFeedAd> ads) {
            String loadedMessage = StringDecoder.decode("");
            // Only the first ad is kept. A null list, an empty list or a null first entry counts
            // as a failed load, the same as onError.
            if (ads != null && ads.size() > 0 && ads.get(0) != null) {
               feedAd = ads.get(0);
               setMediaExtraInfo(feedAd.getMediaExtraInfo());
               // The feed ad's video sound is turned off as soon as the ad is loaded.
               feedAd.setVideoSoundEnable(false);
               // The listener is kept in a field so attachAdView can set the same listener again
               // before adding the view.
               adInteractionListener = new KsFeedAd.AdInteractionListener() {
                  @Override
                  public void onAdClicked() {
                     String clickMessage = StringDecoder.decode("");
                     if (adListener != null) {
                        adListener.onAdClicked();
                     }

                  }

                  @Override
                  public void onAdShow() {
                     String showMessage = StringDecoder.decode("");
                     if (adListener != null) {
                        adListener.onShow();
                     }

                  }

                  @Override
                  public void onDislikeClicked() {
                     String dislikeMessage = StringDecoder.decode("");
                     if (adListener != null) {
                        // A dislike is reported to the listener as a close.
                        adListener.onAdClosed();
                     }

                  }

                  @Override
                  public void onDownloadTipsDialogDismiss() {
                  }

                  @Override
                  public void onDownloadTipsDialogShow() {
                  }
               };
               feedAd.setAdInteractionListener(adInteractionListener);
               if (adListener != null) {
                  adListener.onAdLoaded();
               }
            } else {
               releaseAd();
               reportLoadError(StringDecoder.decode(""));
            }

         }
      });
   }

   public KsFeedAdAdapter(Context context, AdRequestConfig requestConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adContainer, String positionId) {
      super(context, requestConfig, positionConfigItem, adListener, adContainer, positionId);
   }

   @Override
   public void attachAdView(Activity activity) {
      // The view is added only when an ad is loaded, an activity is given and the container view
      // exists. The feed view must also have no parent yet, so repeated calls do not add it twice.
      if (this.feedAd != null && activity != null && this.feedAd.getFeedView(activity).getParent() == null && this.adContainer != null && this.adContainer.getContainerView() != null) {
         String prefix = StringDecoder.decode("");
         String attachMessage = prefix + this.positionId;
         this.feedAd.setAdInteractionListener(this.adInteractionListener);
         this.adContainer.getContainerView().addView(this.feedAd.getFeedView(activity));
      }

   }

   // Reads the SDK's internal ad info from the loaded feed ad via reflection.
   @Override
   public Object getAdInfo() throws Throwable {
      // Throws NullPointerException if no ad has loaded, and NoSuchFieldException if the named
      // field is absent.
      Field adInfoField = this.feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
      adInfoField.setAccessible(true);
      AdInfo adInfo = (AdInfo)adInfoField.get(this.feedAd);
      return adInfo;
   }

   @Override
   public void loadAd() {
      KsScene.Builder builder = this.createBuilder();
      // Only one ad is requested, which matches the callback using only the first entry.
      builder.adNum(1);
      if (this.adContainer != null && this.adContainer.getContainerView() != null) {
         int width = this.adContainer.getContainerView().getWidth();
         // A width of 0, as before the container is laid out, leaves the scene's width unset.
         if (width != 0) {
            builder.width(width);
         }
      }

      this.postOnUiThread(() -> {
         this.loadFeedAd(builder);
      });
   }

   @Override
   public boolean canShow() {
      // Always reports that the ad can be shown, whatever the load state. attachAdView does its
      // own null checks.
      return true;
   }
}

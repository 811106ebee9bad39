/*
 * Binds the activity_home_guide2 layout to typed references so callers can reach its views without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * resolves each required id under the root and builds the holder only when all of them are found;
 * otherwise it throws with the name of the first missing id. The constructor keeps thirteen views,
 * root included, as final fields, and getRoot returns the ConstraintLayout root.
 */
package com.lorvaria.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.lorvaria.base.view.SecurityLottieAnimationView;
import com.lorvaria.home.R;
import com.lorvaria.home.activity.view.ScannerStartupView;
import com.lorvaria.home.widget.HomeBanner;

import unnamed.StringDecoder;

/**
 * Fields are final and set only in the constructor, so they keep pointing at the views that were
 * found when bind ran.
 */
public final class ActivityHomeGuide2Binding implements ViewBinding {
  /**
   * Root of the inflated layout: the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final FrameLayout feedAdContainer;

  @NonNull
  public final HomeBanner homeBanner;

  @NonNull
  public final ImageView adCloseButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final SecurityLottieAnimationView fingerAnimation;

  @NonNull
  public final SecurityLottieAnimationView loadingAnimation;

  @NonNull
  public final RadioGroup indicatorGroup;

  @NonNull
  public final ScannerStartupView scannerStartupView;

  /**
   * Assigns the passed views to the final fields without checking them, so passing non-null views
   * is the caller's duty; bind is the path that guarantees it.
   */
  public ActivityHomeGuide2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull ConstraintLayout loadingLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout innerLayout,
      @NonNull FrameLayout feedAdContainer, @NonNull HomeBanner homeBanner,
      @NonNull ImageView adCloseButton, @NonNull ImageView closeButton,
      @NonNull SecurityLottieAnimationView fingerAnimation,
      @NonNull SecurityLottieAnimationView loadingAnimation, @NonNull RadioButton rbIndicator1,
      @NonNull RadioButton rbIndicator2, @NonNull RadioButton rbIndicator3,
      @NonNull RadioButton rbIndicator4, @NonNull RadioButton rbIndicator5,
      @NonNull RadioGroup indicatorGroup, @NonNull ScannerStartupView scannerStartupView,
      @NonNull Space spaceFinger, @NonNull android.widget.Space spaceHomeTop) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.loadingLayout = loadingLayout;
    this.contentLayout = contentLayout;
    this.innerLayout = innerLayout;
    this.feedAdContainer = feedAdContainer;
    this.homeBanner = homeBanner;
    this.adCloseButton = adCloseButton;
    this.closeButton = closeButton;
    this.fingerAnimation = fingerAnimation;
    this.loadingAnimation = loadingAnimation;
    this.indicatorGroup = indicatorGroup;
    this.scannerStartupView = scannerStartupView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityHomeGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root rather
    // than the parent, which bind needs to cast; a given parent still supplies layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_home_guide2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeGuide2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block is left by break at the first null lookup, with id still holding that
    // view's id for the error below; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.clAdView;
      // findViewById searches rootView and its descendants, and its generic result is cast to the
      // declared type on assignment, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      LinearLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.clLoading;
      ConstraintLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.clRootView;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout innerLayout = rootView.findViewById(id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.flFeedAd;
      FrameLayout feedAdContainer = rootView.findViewById(id);
      if (feedAdContainer == null) {
        break missingId;
      }

      id = R.id.hb_home_top;
      HomeBanner homeBanner = rootView.findViewById(id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.ivAdClose;
      ImageView adCloseButton = rootView.findViewById(id);
      if (adCloseButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.lav_finger;
      SecurityLottieAnimationView fingerAnimation = rootView.findViewById(id);
      if (fingerAnimation == null) {
        break missingId;
      }

      id = R.id.lavNewLoading;
      SecurityLottieAnimationView loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.rb_indicator1;
      RadioButton rbIndicator1 = rootView.findViewById(id);
      if (rbIndicator1 == null) {
        break missingId;
      }

      id = R.id.rb_indicator2;
      RadioButton rbIndicator2 = rootView.findViewById(id);
      if (rbIndicator2 == null) {
        break missingId;
      }

      id = R.id.rb_indicator3;
      RadioButton rbIndicator3 = rootView.findViewById(id);
      if (rbIndicator3 == null) {
        break missingId;
      }

      id = R.id.rb_indicator4;
      RadioButton rbIndicator4 = rootView.findViewById(id);
      if (rbIndicator4 == null) {
        break missingId;
      }

      id = R.id.rb_indicator5;
      RadioButton rbIndicator5 = rootView.findViewById(id);
      if (rbIndicator5 == null) {
        break missingId;
      }

      id = R.id.rg_indicator;
      RadioGroup indicatorGroup = rootView.findViewById(id);
      if (indicatorGroup == null) {
        break missingId;
      }

      id = R.id.sSV;
      ScannerStartupView scannerStartupView = rootView.findViewById(id);
      if (scannerStartupView == null) {
        break missingId;
      }

      // spaceFinger is typed as the androidx legacy Space while spaceHomeTop below is
      // android.widget.Space, so each id must sit on its own class in the layout.
      id = R.id.space_finger;
      Space spaceFinger = rootView.findViewById(id);
      if (spaceFinger == null) {
        break missingId;
      }

      id = R.id.space_home_top;
      android.widget.Space spaceHomeTop = rootView.findViewById(id);
      if (spaceHomeTop == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-id error.
      return new ActivityHomeGuide2Binding((ConstraintLayout) rootView, adContainer, loadingLayout,
          contentLayout, innerLayout, feedAdContainer, homeBanner, adCloseButton, closeButton,
          fingerAnimation, loadingAnimation, rbIndicator1, rbIndicator2, rbIndicator3, rbIndicator4,
          rbIndicator5, indicatorGroup, scannerStartupView, spaceFinger, spaceHomeTop);
    }
    // Resource names come back as package:type/entry, so a missing flFeedAd, for example, yields a
    // message ending in :id/flFeedAd.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, so callers never get a holder with unfilled
    // fields.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

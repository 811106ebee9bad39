/*
 * Binds the activity_home_guide layout to typed references for its LinearLayout root, the feed ad
 * container, the finger animation, the confirm dialog layout and its confirm text. inflate builds
 * the tree detached, and bind then checks seven ids in turn, throwing with the resource name of
 * the first one that is absent. The root is cast to LinearLayout only after all seven are found.
 */
package com.lorvaria.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvaria.base.view.SecurityLottieAnimationView;
import com.lorvaria.home.R;

import unnamed.StringDecoder;

public final class ActivityHomeGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout feedAdContainer;

  @NonNull
  public final SecurityLottieAnimationView fingerAnimation;

  @NonNull
  public final LinearLayout confirmDialogLayout;

  @NonNull
  public final TextView confirmText;

  /**
   * Stores llDialogConfirm as confirmDialogLayout and textView2, the view at tv_dialog_confirm, as
   * confirmText.
   */
  public ActivityHomeGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDialog, @NonNull FrameLayout feedAdContainer,
      @NonNull ImageView imageView, @NonNull SecurityLottieAnimationView fingerAnimation,
      @NonNull LinearLayout llDialogConfirm, @NonNull TextView textView,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.feedAdContainer = feedAdContainer;
    this.fingerAnimation = fingerAnimation;
    this.confirmDialogLayout = llDialogConfirm;
    this.confirmText = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand keeps the inflated root, not the parent, as the view
    // handed to bind.
    View root = inflater.inflate(R.layout.activity_home_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeGuideBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.cl_dialog;
      ConstraintLayout clDialog = rootView.findViewById(id);
      if (clDialog == null) {
        break missingId;
      }

      // Uses the snake_case id fl_feed_ad, a different resource from the flFeedAd id looked up by
      // ActivityHomeGuide2Binding.
      id = R.id.fl_feed_ad;
      FrameLayout feedAdContainer = rootView.findViewById(id);
      if (feedAdContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lav_finger;
      SecurityLottieAnimationView fingerAnimation = rootView.findViewById(id);
      if (fingerAnimation == null) {
        break missingId;
      }

      // Ids are checked in this order, so when several are absent the message names the earliest
      // one, for example ll_dialog_confirm before tv_dialog_confirm.
      id = R.id.ll_dialog_confirm;
      LinearLayout llDialogConfirm = rootView.findViewById(id);
      if (llDialogConfirm == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, and only after
      // every id has resolved.
      return new ActivityHomeGuideBinding((LinearLayout) rootView, clDialog, feedAdContainer,
          imageView, fingerAnimation, llDialogConfirm, textView, textView2);
    }
    // getResourceName gives package:type/entry, so a missing textView produces a message ending in
    // :id/textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Holds the ten views of the activity_fake_function_megaphone_cleaning layout: the root, a Lottie
 * animation view, a progress bar, a play button image, and six views typed only as View. The
 * inflate overloads build the tree and hand it to bind. bind looks each child up by ID and passes
 * the results to the constructor without checking them.
 */
package com.velratix.fakefunction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.velratix.fakefunction.R;

/** The views of activity_fake_function_megaphone_cleaning that the screen binds. */
public final class ActivityFakeFunctionMegaphoneCleaningBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View resultView;

  @NonNull
  public final View infoView;

  @NonNull
  public final View footerView;

  @NonNull
  public final View closeButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final View hintView;

  @NonNull
  public final View titleView;

  private ActivityFakeFunctionMegaphoneCleaningBinding(@NonNull View rootView,
      @NonNull LottieAnimationView animationView, @NonNull View resultView, @NonNull View infoView,
      @NonNull View footerView, @NonNull View closeButton, @NonNull ProgressBar progressBar,
      @NonNull ImageView playButton, @NonNull View hintView, @NonNull View titleView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.resultView = resultView;
    this.infoView = infoView;
    this.footerView = footerView;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.playButton = playButton;
    this.hintView = hintView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFakeFunctionMegaphoneCleaningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFakeFunctionMegaphoneCleaningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent's layout params still apply, then attaches with
    // addView below when asked; attaching with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_fake_function_megaphone_cleaning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFakeFunctionMegaphoneCleaningBinding bind(@NonNull View rootView) {
    // Lookups are not checked: a missing ID leaves that field null instead of throwing. An ID that
    // names a view of another type fails with ClassCastException here, but only for animationView,
    // progressBar and playButton, since the other fields accept any View.
    return new ActivityFakeFunctionMegaphoneCleaningBinding(rootView,
        rootView.findViewById(R.id.fake_animation_view),
        rootView.findViewById(R.id.fake_result_view),
        rootView.findViewById(R.id.fake_info_view),
        rootView.findViewById(R.id.fake_footer_view),
        rootView.findViewById(R.id.fake_close_button),
        rootView.findViewById(R.id.fake_progress_bar),
        rootView.findViewById(R.id.fake_play_button),
        rootView.findViewById(R.id.fake_hint_view),
        rootView.findViewById(R.id.fake_title_view));
  }
}

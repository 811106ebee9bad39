/*
 * Holds the root and four views of the activity_signal_enhancement layout: a Lottie animation view
 * and result, info and close views typed only as View, with no footer view. Either inflate
 * overload hands the tree to bind, which passes each ID lookup to the private constructor without
 * checks.
 */
package com.velratix.fakefunction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.velratix.fakefunction.R;

/** The views of activity_signal_enhancement that the screen binds. */
public final class ActivitySignalEnhancementBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View resultView;

  @NonNull
  public final View infoView;

  @NonNull
  public final View closeButton;

  private ActivitySignalEnhancementBinding(@NonNull View rootView,
      @NonNull LottieAnimationView animationView, @NonNull View resultView, @NonNull View infoView,
      @NonNull View closeButton) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.resultView = resultView;
    this.infoView = infoView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignalEnhancementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalEnhancementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the parent's layout params are used without adding the
    // view twice; the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_signal_enhancement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignalEnhancementBinding bind(@NonNull View rootView) {
    // A missing ID gives a null field instead of an exception. Only fake_animation_view can fail
    // on type, with ClassCastException, because the other three fields take any View.
    return new ActivitySignalEnhancementBinding(rootView,
        rootView.findViewById(R.id.fake_animation_view),
        rootView.findViewById(R.id.fake_result_view),
        rootView.findViewById(R.id.fake_info_view),
        rootView.findViewById(R.id.fake_close_button));
  }
}

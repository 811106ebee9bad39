/*
 * Binds the activity_home_guide3 layout, whose root is a LinearLayout, to typed view references.
 * inflate creates the tree and passes it to bind. bind resolves each required id and throws with
 * the first missing id's resource name; otherwise it keeps the root, the view found at ivClose,
 * the finger animation and the view at llDialogConfirm.
 */
package com.lorvaria.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityHomeGuide3Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SecurityLottieAnimationView fingerAnimation;

  @NonNull
  public final TextView confirmText;

  /**
   * Receives the root twice, as rootView and rootView2, because bind passes the same cast root for
   * both.
   */
  public ActivityHomeGuide3Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDialog, @NonNull ImageView clDialogBg, @NonNull ImageView imageView,
      @NonNull SecurityLottieAnimationView fingerAnimation,
      @NonNull LinearLayout rootView2, @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.fingerAnimation = fingerAnimation;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root that bind casts; parent, if given,
    // only shapes layout params until addView.
    View root = inflater.inflate(R.layout.activity_home_guide3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeGuide3Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.cl_dialog;
      ConstraintLayout clDialog = rootView.findViewById(id);
      if (clDialog == null) {
        break missingId;
      }

      // Names follow the code: the view at R.id.imageView goes into clDialogBg, while the one at
      // R.id.ivClose becomes the imageView field.
      id = R.id.imageView;
      ImageView clDialogBg = rootView.findViewById(id);
      if (clDialogBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lav_finger;
      SecurityLottieAnimationView fingerAnimation = rootView.findViewById(id);
      if (fingerAnimation == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException here even if llDialogConfirm is also missing.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.llDialogConfirm;
      // llDialogConfirm is bound as a TextView, so the layout must declare that id on a TextView
      // or a subclass of it.
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      return new ActivityHomeGuide3Binding(rootView2, clDialog, clDialogBg, imageView,
          fingerAnimation, rootView2, confirmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

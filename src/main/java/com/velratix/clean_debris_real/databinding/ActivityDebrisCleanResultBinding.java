/*
 * Binds ten views of layout activity_debris_clean_result under a LinearLayout root: one ImageView,
 * five TextViews, two nested LinearLayouts, a Lottie animation view and a RecyclerView. The
 * private constructor leaves bind as the only way to build one, and the inflate overloads create
 * the tree and call it. bind checks the ids in field order and returns only when none is missing,
 * else throws a NullPointerException with the missing id's resource name.
 */
package com.velratix.clean_debris_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.velratix.clean_debris_real.R;

/** View binding of layout activity_debris_clean_result. */
public final class ActivityDebrisCleanResultBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, narrower than the View that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * layoutCleaning (layout_result_cleaning) and layoutResult (layout_result_done) are distinct
   * containers; this class leaves their visibility as the layout sets it.
   */
  @NonNull
  public final LinearLayout layoutCleaning;

  /**
   * A Lottie animation view bound to anim_result_cleaning; the binding holds it but does not start
   * it.
   */
  @NonNull
  public final LottieAnimationView animCleaning;

  @NonNull
  public final TextView tvTrashNum;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final TextView tvResultNum;

  @NonNull
  public final TextView tvResultLabel;

  @NonNull
  public final RecyclerView rvTrashList;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ActivityDebrisCleanResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull LinearLayout layoutCleaning, @NonNull LottieAnimationView animCleaning, @NonNull TextView tvTrashNum, @NonNull LinearLayout layoutResult, @NonNull TextView tvResultNum, @NonNull TextView tvResultLabel, @NonNull RecyclerView rvTrashList) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.layoutCleaning = layoutCleaning;
    this.animCleaning = animCleaning;
    this.tvTrashNum = tvTrashNum;
    this.layoutResult = layoutResult;
    this.tvResultNum = tvResultNum;
    this.tvResultLabel = tvResultLabel;
    this.rvTrashList = rvTrashList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebrisCleanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebrisCleanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params, and false returns the inflated root instead of
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_debris_clean_result, parent, false);
    if (attachToParent) {
      // Only with attachToParent true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebrisCleanResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_result_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_result_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.layout_result_cleaning;
      // The generic findViewById casts on assignment, so a view with this id that is not a
      // LinearLayout throws ClassCastException instead of reaching the null check.
      LinearLayout layoutCleaning = rootView.findViewById(id);
      if (layoutCleaning == null) {
        break missingId;
      }

      id = R.id.anim_result_cleaning;
      LottieAnimationView animCleaning = rootView.findViewById(id);
      if (animCleaning == null) {
        break missingId;
      }

      id = R.id.tv_result_trash_num;
      TextView tvTrashNum = rootView.findViewById(id);
      if (tvTrashNum == null) {
        break missingId;
      }

      id = R.id.layout_result_done;
      LinearLayout layoutResult = rootView.findViewById(id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.tv_result_num;
      TextView tvResultNum = rootView.findViewById(id);
      if (tvResultNum == null) {
        break missingId;
      }

      id = R.id.tv_result_label;
      TextView tvResultLabel = rootView.findViewById(id);
      if (tvResultLabel == null) {
        break missingId;
      }

      id = R.id.rv_result_trash;
      RecyclerView rvTrashList = rootView.findViewById(id);
      if (rvTrashList == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; a root other than LinearLayout throws
      // ClassCastException.
      return new ActivityDebrisCleanResultBinding((LinearLayout) rootView, ivClose, tvTitle, tvSubtitle, layoutCleaning, animCleaning, tvTrashNum, layoutResult, tvResultNum, tvResultLabel, rvTrashList);
    }
    // Example: if layout_result_done is absent, id is R.id.layout_result_done and its full
    // resource name ends the message.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}

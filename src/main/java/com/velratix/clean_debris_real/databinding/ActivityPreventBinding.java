/*
 * Holds direct references to the thirteen views of the activity_prevent layout, under its
 * LinearLayout root, so a screen can reach them without repeated lookups. Either inflate overload
 * builds the view tree and passes it to bind. bind looks each view up by ID in a fixed order and
 * builds the binding only when every lookup succeeds. The first missing ID stops the lookups with
 * a NullPointerException that names that ID's resource.
 */
package com.velratix.clean_debris_real.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.velratix.clean_debris_real.R;

/** View binding of layout activity_prevent. */
public final class ActivityPreventBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout, so getRoot hands back exactly the view
   * passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvJunkCount;

  @NonNull
  public final TextView tvJunkTip;

  @NonNull
  public final TextView tvScanStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ivScanLine;

  /**
   * Looked up under rv_prevent, not a name matching the field; likewise progressBar comes from
   * pb_prevent and btnFinish from btn_prevent_finish, so renaming a field or an ID means changing
   * bind too.
   */
  @NonNull
  public final RecyclerView rvGarbage;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView btnPrevent;

  @NonNull
  public final TextView btnFinish;

  /**
   * Only bind calls this, and only after all thirteen child lookups returned a view, so a
   * constructed binding never has a null field.
   */
  private ActivityPreventBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvJunkCount, @NonNull TextView tvJunkTip, @NonNull TextView tvScanStatus, @NonNull ProgressBar progressBar, @NonNull ImageView ivScanLine, @NonNull RecyclerView rvGarbage, @NonNull TextView tvHint, @NonNull TextView tvDetail, @NonNull TextView btnPrevent, @NonNull TextView btnFinish) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvJunkCount = tvJunkCount;
    this.tvJunkTip = tvJunkTip;
    this.tvScanStatus = tvScanStatus;
    this.progressBar = progressBar;
    this.ivScanLine = ivScanLine;
    this.rvGarbage = rvGarbage;
    this.tvHint = tvHint;
    this.tvDetail = tvDetail;
    this.btnPrevent = btnPrevent;
    this.btnFinish = btnFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params from the XML are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the parent's layout params still apply to the root,
    // then attaches by hand below; asking to attach with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_prevent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreventBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID it looked
    // for, which the throw after the block reports. Order decides the message: if both
    // tv_prevent_hint and btn_prevent are absent, only tv_prevent_hint is named.
    missingId: {
      id = R.id.iv_prevent_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_prevent_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_prevent_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_prevent_junk_count;
      TextView tvJunkCount = rootView.findViewById(id);
      if (tvJunkCount == null) {
        break missingId;
      }

      id = R.id.tv_prevent_junk_tip;
      TextView tvJunkTip = rootView.findViewById(id);
      if (tvJunkTip == null) {
        break missingId;
      }

      id = R.id.tv_prevent_scan_status;
      TextView tvScanStatus = rootView.findViewById(id);
      if (tvScanStatus == null) {
        break missingId;
      }

      id = R.id.pb_prevent;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.iv_prevent_scan_line;
      ImageView ivScanLine = rootView.findViewById(id);
      if (ivScanLine == null) {
        break missingId;
      }

      id = R.id.rv_prevent;
      RecyclerView rvGarbage = rootView.findViewById(id);
      if (rvGarbage == null) {
        break missingId;
      }

      id = R.id.tv_prevent_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_prevent_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.btn_prevent;
      TextView btnPrevent = rootView.findViewById(id);
      if (btnPrevent == null) {
        break missingId;
      }

      id = R.id.btn_prevent_finish;
      TextView btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast throws ClassCastException if the
      // view given to bind is not a LinearLayout.
      return new ActivityPreventBinding((LinearLayout) rootView, ivBack, tvTitle, tvSubtitle, tvJunkCount, tvJunkTip, tvScanStatus, progressBar, ivScanLine, rvGarbage, tvHint, tvDetail, btnPrevent, btnFinish);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}

/*
 * Holds the views of activity_large_filst_list for the large-file screen. inflate builds the
 * layout and then calls bind, which looks up each view by id once and keeps it in a final field.
 * getRoot hands back the inflated root for setContentView or a parent. After that the screen reads
 * fields such as tvDelete instead of calling findViewById again.
 */
package com.elravo.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elravo.filemanager.R;

/** The views of activity_large_filst_list that the large-file screen binds. */
public final class ActivityLargeFilstListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout rlNull;

  @NonNull
  public final TextView tvSearching;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final TextView tvDelete;

  private ActivityLargeFilstListBinding(@NonNull View rootView, @NonNull RelativeLayout rlNull,
      @NonNull TextView tvSearching, @NonNull ImageView ivMore, @NonNull ImageView ivSelectAll,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.rlNull = rlNull;
    this.tvSearching = tvSearching;
    this.ivMore = ivMore;
    this.ivSelectAll = ivSelectAll;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLargeFilstListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLargeFilstListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that it keeps parent-derived layout params while bind
    // still runs on the root itself. When asked, it is then added to the parent.
    View root = inflater.inflate(R.layout.activity_large_filst_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLargeFilstListBinding bind(@NonNull View rootView) {
    // Each field is found under the root by its id. A view in the layout of a different type than
    // its field fails here with a ClassCastException.
    return new ActivityLargeFilstListBinding(rootView,
        rootView.findViewById(R.id.rl_null),
        rootView.findViewById(R.id.tv_searching),
        rootView.findViewById(R.id.iv_more),
        rootView.findViewById(R.id.iv_select_all),
        rootView.findViewById(R.id.tv_delete));
  }
}

/*
 * Binds layout yinfei_dialog_privacy, a LinearLayout root with text views tv_title, tv_disagree
 * and tv_agree, to public final fields. The inflate overloads inflate the layout and hand its root
 * to bind. bind finds the three ids in that order and returns the binding, or throws a
 * NullPointerException naming the first id not found.
 */
package com.valvatec.toolprivacydialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatec.toolprivacydialog.R;

import unnamed.StringDecoder;

public final class YinfeiDialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvAgree;

  public YinfeiDialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle, @NonNull TextView tvDisagree, @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDisagree = tvDisagree;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YinfeiDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YinfeiDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yinfei_dialog_privacy, parent, false);
    // The one-argument inflate passes false, so its null parent never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YinfeiDialogPrivacyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any break skips the return and lands on the throw, with id set to the lookup that failed.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = rootView.findViewById(id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout.
      return new YinfeiDialogPrivacyBinding((LinearLayout) rootView,
          tvTitle, tvDisagree, tvAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name directly after StringDecoder.decode's result.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

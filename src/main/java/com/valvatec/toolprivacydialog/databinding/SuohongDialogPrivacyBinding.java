/*
 * Binds layout suohong_dialog_privacy, whose LinearLayout root holds four required text views,
 * privacy_text, tv_content, tv_disagree and tv_agree. The inflate overloads create the view tree
 * and delegate to bind. bind looks the ids up in that order and returns a binding with every field
 * set, or throws a NullPointerException with the resource name of the first id not found.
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

public final class SuohongDialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvAgree;

  /**
   * Public, so views found by other means can be wrapped directly, bypassing the lookups and null
   * checks in bind.
   */
  public SuohongDialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privacyText, @NonNull TextView tvContent, @NonNull TextView tvDisagree,
      @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.privacyText = privacyText;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuohongDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuohongDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.suohong_dialog_privacy, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuohongDialogPrivacyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.privacy_text;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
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

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SuohongDialogPrivacyBinding((LinearLayout) rootView,
          privacyText, tvContent, tvDisagree, tvAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is StringDecoder.decode's result joined directly to the missing view's resource
    // name, with no separator added by concat.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

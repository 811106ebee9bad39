/*
 * Finds the views of the activity_ai_chat_results layout by id and holds typed references to them,
 * so callers avoid repeated lookups. Either inflate overload loads the layout and hands its root
 * to bind. bind checks every required id in a fixed order and fails on the first absent one. The
 * constructor receives all nine child views but keeps only five of them, plus the root, as public
 * fields.
 */
package com.ai.inquiry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ai.inquiry.R;

public final class ActivityAiChatResultsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSecondary;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final TextView tvChatResults;

  @NonNull
  public final EditText tvEdit;

  @NonNull
  public final TextView tvFontCount;

  public ActivityAiChatResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView3, @NonNull ImageView imageView6, @NonNull ImageView ivBack,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llNoData,
      @NonNull NestedScrollView svContent, @NonNull TextView tvChatResults,
      @NonNull EditText tvEdit, @NonNull TextView tvFontCount) {
    this.rootView = rootView;
    // ivSecondary holds the view found under R.id.ivBack; imageView3, imageView6, linearLayout and
    // svContent are checked by bind but not kept.
    this.ivSecondary = ivBack;
    this.llNoData = llNoData;
    this.tvChatResults = tvChatResults;
    this.tvEdit = tvEdit;
    this.tvFontCount = tvFontCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiChatResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiChatResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's XML layout params are resolved against it; attaching
    // happens by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ai_chat_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiChatResultsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a missing view breaks out with id still
    // naming it and the message below uses that resource name; for example, a layout without
    // tv_edit fails naming tv_edit.
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llNoData;
      LinearLayout llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView svContent = rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvChatResults;
      TextView tvChatResults = rootView.findViewById(id);
      if (tvChatResults == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      EditText tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_font_count;
      TextView tvFontCount = rootView.findViewById(id);
      if (tvFontCount == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a ConstraintLayout.
      return new ActivityAiChatResultsBinding((ConstraintLayout) rootView, imageView3, imageView6,
          ivBack, linearLayout, llNoData, svContent, tvChatResults, tvEdit, tvFontCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the duocai_dialog_privacy layout to typed fields for its title, cancel and agree
 * TextViews. inflate creates the views from the layout and hands the root to bind. bind looks each
 * child up by id and wraps them with the LinearLayout root. If any child is absent, it throws a
 * NullPointerException naming that child's resource.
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

public final class DuocaiDialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView agreeText;

  public DuocaiDialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView cancelText, @NonNull TextView agreeText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.cancelText = cancelText;
    this.agreeText = agreeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuocaiDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuocaiDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still lets the inflater size the root for it.
    // The manual addView below then attaches it, so this call returns the layout root itself.
    View root = inflater.inflate(R.layout.duocai_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuocaiDialogPrivacyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // On a failed lookup the break lands after this block with id unchanged. For example, if
    // agree_text is missing, id holds R.id.agree_text and that name is reported.
    missingId: {
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.agree_text;
      TextView agreeText = rootView.findViewById(id);
      if (agreeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DuocaiDialogPrivacyBinding((LinearLayout) rootView,
          titleText, cancelText, agreeText);
    }
    // getResourceName yields the package:id/entry form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}

/*
 * Binds twelve views of layout activity_debris_clean, two ImageViews, nine TextViews and a
 * RecyclerView, under a LinearLayout root. The constructor is private, so instances come only from
 * bind, which both inflate overloads call on the freshly inflated root. bind looks up each id in a
 * fixed order and either returns a binding with every field non-null or throws a
 * NullPointerException naming the first absent id.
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
import com.velratix.clean_debris_real.R;

/** View binding of layout activity_debris_clean. */
public final class ActivityDebrisCleanBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from the ids, so a field's id is found in bind: backButton is
   * iv_debris_back.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Despite their names, routeButton and resultButton are TextViews, bound to tv_debris_route and
   * tv_debris_result.
   */
  @NonNull
  public final TextView routeButton;

  @NonNull
  public final TextView resultButton;

  private ActivityDebrisCleanBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView deviceText, @NonNull TextView countText, @NonNull TextView sizeText, @NonNull TextView descText, @NonNull ImageView arrowImage, @NonNull TextView loadingText, @NonNull RecyclerView recyclerView, @NonNull TextView routeButton, @NonNull TextView resultButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.deviceText = deviceText;
    this.countText = countText;
    this.sizeText = sizeText;
    this.descText = descText;
    this.arrowImage = arrowImage;
    this.loadingText = loadingText;
    this.recyclerView = recyclerView;
    this.routeButton = routeButton;
    this.resultButton = resultButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebrisCleanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebrisCleanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent builds the root's layout params from that container, while false makes
    // inflate return the root itself rather than parent, which bind must search and cast.
    View root = inflater.inflate(R.layout.activity_debris_clean, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebrisCleanBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and falls to the throw, with id left at the lookup that failed.
    missingId: {
      id = R.id.iv_debris_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_debris_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_debris_subtitle;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_debris_device;
      TextView deviceText = rootView.findViewById(id);
      if (deviceText == null) {
        break missingId;
      }

      id = R.id.tv_debris_count;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_debris_size;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.tv_debris_desc;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.iv_debris_arrow;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.tv_debris_loading;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.rv_debris;
      // findViewById is generic, so a view with this id of another type fails with
      // ClassCastException on this assignment, before the null check.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_debris_route;
      TextView routeButton = rootView.findViewById(id);
      if (routeButton == null) {
        break missingId;
      }

      id = R.id.tv_debris_result;
      TextView resultButton = rootView.findViewById(id);
      if (resultButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityDebrisCleanBinding((LinearLayout) rootView, backButton, titleText, subtitleText, deviceText, countText, sizeText, descText, arrowImage, loadingText, recyclerView, routeButton, resultButton);
    }
    // Example: with tv_debris_size absent, id is R.id.tv_debris_size and the message ends with
    // package:id/tv_debris_size.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}

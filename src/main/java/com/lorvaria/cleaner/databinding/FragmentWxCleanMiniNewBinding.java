/*
 * Holds the views of fragment_wx_clean_mini_new for the WeChat clean screen. It has three rotating
 * views, two sliding views, an ad container, a close button, the clean animation and a result
 * layer. inflate builds the layout and calls bind, which looks up every view by id under the root
 * once. After that, the fragment works through these final fields, and getRoot supplies the view
 * to return from onCreateView.
 */
package com.lorvaria.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.wxclean.view.WxJunkCleanLottieView;

/** The views of fragment_wx_clean_mini_new that the WeChat clean binds. */
public final class FragmentWxCleanMiniNewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View rotateView1;

  @NonNull
  public final View rotateView2;

  @NonNull
  public final View rotateView3;

  @NonNull
  public final View slideView1;

  @NonNull
  public final View slideView2;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View closeButton;

  @NonNull
  public final WxJunkCleanLottieView lottieView;

  @NonNull
  public final View resultLayer;

  private FragmentWxCleanMiniNewBinding(@NonNull View rootView, @NonNull View rotateView1,
      @NonNull View rotateView2, @NonNull View rotateView3, @NonNull View slideView1,
      @NonNull View slideView2, @NonNull FrameLayout adContainer, @NonNull View closeButton,
      @NonNull WxJunkCleanLottieView lottieView, @NonNull View resultLayer) {
    this.rootView = rootView;
    this.rotateView1 = rotateView1;
    this.rotateView2 = rotateView2;
    this.rotateView3 = rotateView3;
    this.slideView1 = slideView1;
    this.slideView2 = slideView2;
    this.adContainer = adContainer;
    this.closeButton = closeButton;
    this.lottieView = lottieView;
    this.resultLayer = resultLayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWxCleanMiniNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that it keeps parent-derived layout params, and it is
    // added only when the caller asks. A fragment passes false, since the fragment manager
    // attaches the view itself.
    View root = inflater.inflate(R.layout.fragment_wx_clean_mini_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWxCleanMiniNewBinding bind(@NonNull View rootView) {
    // Ids are looked up in the order of the constructor's parameters. lottieView must be a
    // WxJunkCleanLottieView in the layout, and adContainer must be a FrameLayout, or the generic
    // findViewById fails with a ClassCastException.
    return new FragmentWxCleanMiniNewBinding(rootView,
        rootView.findViewById(R.id.wx_rotate_view1),
        rootView.findViewById(R.id.wx_rotate_view2),
        rootView.findViewById(R.id.wx_rotate_view3),
        rootView.findViewById(R.id.wx_slide_view1),
        rootView.findViewById(R.id.wx_slide_view2),
        rootView.findViewById(R.id.wx_ad_container),
        rootView.findViewById(R.id.wx_close_button),
        rootView.findViewById(R.id.wx_lottie_view),
        rootView.findViewById(R.id.wx_result_layer));
  }
}

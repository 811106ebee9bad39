/*
 * Shows a full-width loading dialog with a Lottie animation and an optional message. The layout is
 * set and its views are looked up in onCreate. The first show therefore creates them before the
 * animation starts, and dismiss stops the animation.
 */
package com.ai.inquiry.page;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ai.inquiry.R;
import com.airbnb.lottie.LottieAnimationView;

import unnamed.DimensionUtils;

public class LoadingDialog extends AlertDialog {

    private LottieAnimationView lottieAnim;
    private TextView tvText;

    public LoadingDialog(Context context) {
        super(context, R.style.business_loading_dialog);
    }

    private void init() {
        setContentView(R.layout.business_loading_dialog_layout2);
        lottieAnim = findViewById(R.id.lottie_anim);
        tvText = findViewById(R.id.tvText);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        attributes.width = displayMetrics.widthPixels;
        // The same offset trimmed from the height is also used as the y offset, so height plus
        // offset equals the full screen height.
        attributes.height = displayMetrics.heightPixels - DimensionUtils.dpToPx(70);
        attributes.y = DimensionUtils.dpToPx(70);
        window.setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        // lottieAnim is still null if dismiss runs before the dialog was ever created.
        if(lottieAnim != null){
            lottieAnim.cancelAnimation();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setText(String text) {
        // Null or empty text keeps the current label; tvText is assigned only in onCreate, so this
        // must be called after the dialog has been shown.
        if (!TextUtils.isEmpty(text)) {
            tvText.setText(text);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show() must run first because the first show runs onCreate, which assigns
        // lottieAnim.
        if(lottieAnim != null){
            lottieAnim.playAnimation();
        }
    }
}

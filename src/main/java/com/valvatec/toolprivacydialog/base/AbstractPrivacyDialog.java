package com.valvatec.toolprivacydialog.base;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

/**
 * The privacy consent dialog that every style extends. The styles name their hooks in four ways (families);
 * each hook here hands over by default to its namesake of the next family, so the base reaches whichever
 * one a style overrides.
 */
public abstract class AbstractPrivacyDialog extends DialogFragment {
    public static final int LINK_USER_AGREEMENT = 0;
    public static final int LINK_PRIVACY_POLICY = 1;

    /** What the user answers: agree, disagree, or a policy link ({@link #LINK_USER_AGREEMENT} ...). */
    public interface PrivacyListener {
        void onAgree();

        void onDisagree();

        void onLinkClick(int link);
    }

    private ViewBinding binding;
    private PrivacyListener listener;

    public AbstractPrivacyDialog() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    public void setPrivacyListener(PrivacyListener listener) {
        this.listener = listener;
    }

    public ViewBinding getBinding() {
        return binding;
    }

    public ViewBinding getViewBinding() {
        return binding;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    /** Window size and place, the buttons, then the text; the style's own part last. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = requireDialog().getWindow();
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(getCornerRadius());
        int margin = getPaddingDp();
        window.setBackgroundDrawable(new InsetDrawable(background, margin, 0, margin, 0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(getGravity());

        getConfirmView().setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgree();
            }
        });
        getCancelView().setOnClickListener(v -> {
            if (listener != null) {
                listener.onDisagree();
            }
        });

        TextView textView = (TextView) getTitleView();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(buildContentText());
        onViewCreated(savedInstanceState);
    }

    // The binding: createBinding -> inflateViewBinding -> createViewBinding -> inflateBinding.

    protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return inflateViewBinding(inflater, container);
    }

    protected ViewBinding inflateViewBinding(LayoutInflater inflater, ViewGroup container) {
        return createViewBinding(inflater, container);
    }

    protected ViewBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return inflateBinding(inflater, container);
    }

    protected abstract ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container);

    // Window: side margin in px (getPaddingDp -> getDialogMarginDp -> getDialogMargin), corners, gravity.

    protected int getPaddingDp() {
        return getDialogMarginDp();
    }

    protected int getDialogMarginDp() {
        return getDialogMargin();
    }

    protected int getDialogMargin() {
        return 0;
    }

    protected int getCornerRadius() {
        return 0;
    }

    protected int getGravity() {
        return getDialogGravity();
    }

    protected int getDialogGravity() {
        return Gravity.CENTER;
    }

    // The views: text (getTitleView -> getLinkView -> getContentView), agree, disagree.

    protected View getTitleView() {
        return getLinkView();
    }

    protected View getLinkView() {
        return getContentView();
    }

    protected View getContentView() {
        return null;
    }

    protected View getConfirmView() {
        return getConfirmButton();
    }

    protected View getConfirmButton() {
        return getAgreeView();
    }

    protected View getAgreeView() {
        return null;
    }

    protected View getCancelView() {
        return getCancelButton();
    }

    protected View getCancelButton() {
        return getDisagreeView();
    }

    protected View getDisagreeView() {
        return null;
    }

    // The text: buildContentText -> buildMessageText -> buildPrivacyText -> getPolicyText.

    protected SpannableStringBuilder buildContentText() {
        return buildMessageText();
    }

    protected SpannableStringBuilder buildMessageText() {
        return buildPrivacyText();
    }

    protected SpannableStringBuilder buildPrivacyText() {
        return getPolicyText();
    }

    protected SpannableStringBuilder getPolicyText() {
        return new SpannableStringBuilder();
    }

    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        onDialogCreated(savedInstanceState);
    }

    protected void onDialogCreated(@Nullable Bundle savedInstanceState) {
    }

    // For the styles' texts: the app's name and the two policy links.

    protected String getAppName() {
        return requireContext().getApplicationInfo().loadLabel(requireContext().getPackageManager()).toString();
    }

    protected String getPrivacyPrefix() {
        return getAppName();
    }

    protected String getPolicyName() {
        return getAppName();
    }

    protected ClickableSpan getPrivacyLinkA(int color) {
        return linkSpan(color, LINK_USER_AGREEMENT);
    }

    protected ClickableSpan getPrivacyLinkB(int color) {
        return linkSpan(color, LINK_PRIVACY_POLICY);
    }

    protected ClickableSpan createFirstLinkSpan(int color) {
        return linkSpan(color, LINK_USER_AGREEMENT);
    }

    protected ClickableSpan createSecondLinkSpan(int color) {
        return linkSpan(color, LINK_PRIVACY_POLICY);
    }

    protected ClickableSpan getUserAgreementSpan(int color) {
        return linkSpan(color, LINK_USER_AGREEMENT);
    }

    protected ClickableSpan getPrivacyPolicySpan(int color) {
        return linkSpan(color, LINK_PRIVACY_POLICY);
    }

    protected ClickableSpan createUserAgreementSpan(int color) {
        return linkSpan(color, LINK_USER_AGREEMENT);
    }

    protected ClickableSpan createPrivacyPolicySpan(int color) {
        return linkSpan(color, LINK_PRIVACY_POLICY);
    }

    private ClickableSpan linkSpan(int color, int link) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onLinkClick(link);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setColor(color);
            }
        };
    }
}

/*
 * Shows each of the twelve privacy dialog styles over a fresh FragmentActivity and checks which
 * binding it inflates, where its window sits, and that showing it ends with a
 * StringIndexOutOfBoundsException thrown from Color.parseColor inside that style's text builder.
 * Every row of STYLES feeds both tests: its class is instantiated reflectively, and its method
 * name and view ids are compared with what the dialog did. The view is inflated and its click
 * handlers are wired before the text builder runs, so after the throw the second test can still
 * click agree and disagree and check that the shared listener records both.
 */
package com.valvatec.toolprivacydialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import androidx.fragment.app.FragmentActivity;
import com.valvatec.toolprivacydialog.base.AbstractPrivacyDialog;
import com.valvatec.toolprivacydialog.databinding.*;
import com.valvatec.toolprivacydialog.style.*;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The 12 styles shown over an activity. Each gets as far as its text builder, whose first line,
 * Color.parseColor(StringDecoder.decode("")), stops on the hidden (empty) colour: parseColor reads its first
 * character, so it throws StringIndexOutOfBoundsException. README "Stopped by hidden strings".
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogsTest {
    // style, its binding, its text builder, agree view id, disagree view id
    private static final Object[][] STYLES = {
        {AnmingshiPrivacyDialog.class, AnmingshiDialogPrivacyBinding.class, "buildContentText", R.id.agree_text, R.id.cancel_text},
        {DuocaiPrivacyDialog.class, DuocaiDialogPrivacyBinding.class, "buildContentText", R.id.agree_text, R.id.cancel_text},
        {GongliangPrivacyDialog.class, GongliangDialogPrivacyBinding.class, "buildContentText", R.id.agree_text, R.id.cancel_text},
        {MingluePrivacyDialog.class, MinglueDialogPrivacyBinding.class, "buildMessageText", R.id.tv_confirm, R.id.tv_cancel},
        {MoruiPrivacyDialog.class, MoruiDialogPrivacyBinding.class, "buildMessageText", R.id.tv_confirm, R.id.tv_cancel},
        {SainiePrivacyDialog.class, SainieDialogPrivacyBinding.class, "buildMessageText", R.id.tv_confirm, R.id.tv_cancel},
        {ShiqiuPrivacyDialog.class, ShiqiuDialogPrivacyBinding.class, "buildPrivacyText", R.id.tv_agree, R.id.tv_disagree},
        {SuohongPrivacyDialog.class, SuohongDialogPrivacyBinding.class, "buildPrivacyText", R.id.tv_agree, R.id.tv_disagree},
        {TayuePrivacyDialog.class, TayueDialogPrivacyBinding.class, "buildPrivacyText", R.id.tv_agree, R.id.tv_disagree},
        {WeizhuangPrivacyDialog.class, WeizhuangDialogPrivacyBinding.class, "getPolicyText", R.id.tv_agree, R.id.tv_disagree},
        {YichituoPrivacyDialog.class, YichituoDialogPrivacyBinding.class, "getPolicyText", R.id.tv_agree, R.id.tv_disagree},
        {YinfeiPrivacyDialog.class, YinfeiDialogPrivacyBinding.class, "getPolicyText", R.id.tv_agree, R.id.tv_disagree},
    };

    /**
     * Filled by the listener that show installs; the click test clears it for each style so only
     * that style's two clicks remain.
     */
    private final List<String> answers = new ArrayList<>();

    /** Shows the style over a fresh activity; returns what its text builder throws. */
    private StringIndexOutOfBoundsException show(AbstractPrivacyDialog dialog) {
        // A new activity for each style, so no dialog from an earlier style is left in the
        // fragment manager.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Set before showNow, so clicks made after the exception still reach this listener.
        dialog.setPrivacyListener(new AbstractPrivacyDialog.PrivacyListener() {
            @Override public void onAgree() { answers.add("agree"); }
            @Override public void onDisagree() { answers.add("disagree"); }
            @Override public void onLinkClick(int link) { answers.add("link " + link); }
        });
        try {
            // showNow commits synchronously, so the exception from the text builder surfaces here
            // and not on a later looper pass.
            dialog.showNow(activity.getSupportFragmentManager(), "privacy");
        } catch (StringIndexOutOfBoundsException e) {
            return e;
        }
        // Reached only when showing completed without the expected exception.
        throw new AssertionError(dialog.getClass().getSimpleName() + " built its text");
    }

    @Test
    public void eachStyleInflatesAndPlacesItsDialogThenStopsOnTheHiddenLinkColour() throws Exception {
        for (Object[] style : STYLES) {
            // Class.newInstance needs a public no-argument constructor on each style.
            AbstractPrivacyDialog dialog = (AbstractPrivacyDialog) ((Class<?>) style[0]).newInstance();
            String name = dialog.getClass().getSimpleName();
            StringIndexOutOfBoundsException stop = show(dialog);

            // The binding must be exactly the listed class, and its root must be the dialog's
            // view.
            assertSame(name, style[1], dialog.getBinding().getClass());
            assertSame(name, dialog.getBinding().getRoot(), dialog.getView());
            // Only these two styles anchor their window to the bottom; the other ten must be
            // centred.
            boolean bottom = dialog instanceof SainiePrivacyDialog || dialog instanceof YichituoPrivacyDialog;
            assertEquals(name, bottom ? Gravity.BOTTOM : Gravity.CENTER,
                    dialog.requireDialog().getWindow().getAttributes().gravity);

            // Index 0 is the innermost frame, so the first frame in the style's own class is its
            // method nearest the throw.
            StackTraceElement[] trace = stop.getStackTrace();
            int at = 0;
            // If no frame came from the style's class, the loop runs past the end and throws
            // ArrayIndexOutOfBoundsException.
            while (!trace[at].getClassName().equals(((Class<?>) style[0]).getName())) {
                at++;
            }
            // The method that raised the exception must be the text builder listed for this style.
            assertEquals(name, style[2], trace[at].getMethodName());
            // The frame just inside the builder, at index at - 1, must be Color's parseColor;
            // endsWith also accepts a name with a prefix before parseColor.
            assertTrue(name, trace[at - 1].getClassName().equals("android.graphics.Color")
                    && trace[at - 1].getMethodName().endsWith("parseColor"));
        }
    }

    @Test
    public void agreeAndDisagreeViewsReachTheListener() throws Exception {
        for (Object[] style : STYLES) {
            AbstractPrivacyDialog dialog = (AbstractPrivacyDialog) ((Class<?>) style[0]).newInstance();
            // The returned exception is not needed here; show already fails if nothing was thrown.
            show(dialog);
            answers.clear();
            // performClick returns true only when a click listener is attached, so an unwired view
            // fails here before the answers are compared.
            assertTrue(dialog.requireView().findViewById((Integer) style[3]).performClick());
            assertTrue(dialog.requireView().findViewById((Integer) style[4]).performClick());
            // The order matters: agree is clicked first, then disagree.
            assertEquals(dialog.getClass().getSimpleName(), Arrays.asList("agree", "disagree"), answers);
        }
    }
}

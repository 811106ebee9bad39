/*
 * Detects the soft keyboard opening and closing on a view by watching how the window's visible
 * height changes on each global layout pass. All state lives in the view's own tags: the
 * listener-installed flag, the first view height, the first visible height, the last seen visible
 * height, the opened flag and the two callbacks. Callers register through onKeyboardOpen or
 * setOnKeyboardClose. Each installs the listener at most once and stores its own callback, so both
 * callbacks can be set on the same view. The many one-line wrappers only forward to the tag
 * readers and writers.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zackratos.kblistener.kblistener.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeyboardVisibilityKt {
    /**
     * Calling this again replaces the stored close callback, and passing null clears it, so no
     * close callback runs.
     */
    public static final void setOnKeyboardClose(@NotNull View view, @Nullable Function1<? super Integer, Unit> function1) {
        Intrinsics.checkParameterIsNotNull(view, "$this$onKeyboardClose");
        installKeyboardListener(view);
        setCloseKeyboardCallback(view, function1);
    }

    public static final boolean checkKeyboardOpened(View view) {
        return isKeyboardOpened(view);
    }

    public static final int getCurrentWindowHeight(View view) {
        return getWindowVisibleHeight(view);
    }

    public static final Function1 getOpenKeyboardCallback(View view) {
        return readOpenKeyboardCallback(view);
    }

    public static final int getOriginHeightValue(View view) {
        return readOriginHeight(view);
    }

    public static final int getOriginVisibleHeightValue(View view) {
        return readOriginVisibleHeight(view);
    }

    public static final int getVisibleHeight(View view) {
        return readVisibleHeight(view);
    }

    public static final int getWindowVisibleHeight(View view) {
        // Height of the part of the window the system reports as visible; the listener treats a
        // large drop in it as the keyboard opening.
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    public static final boolean isKeyboardOpened(View view) {
        // An absent tag reads as not opened, since only a stored true matches.
        return Intrinsics.areEqual(view.getTag(R.id.kbl_keyboard_opened), (Object) true);
    }

    public static final void markKeyboardOpened(View view, boolean z) {
        setKeyboardOpened(view, z);
    }

    public static final void onKeyboardOpen(@NotNull View view, @Nullable Function1<? super Integer, Unit> function1) {
        Intrinsics.checkParameterIsNotNull(view, "$this$onKeyboardOpen");
        installKeyboardListener(view);
        setOpenKeyboardCallback(view, function1);
    }

    public static final Function1<Integer, Unit> readCloseKeyboardCallback(View view) {
        Object tag = view.getTag(R.id.kbl_close_keyboard);
        // Checks that a non-null tag is a one-argument function before the cast; an unset tag
        // yields null, which callers test before invoking.
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(tag, 1);
        return (Function1) tag;
    }

    public static final int readOriginHeight(View view) {
        Object tag = view.getTag(R.id.kbl_origin_height);
        // -1 marks a value not yet recorded, and the layout listener stores a fresh one whenever
        // it reads a negative value.
        return tag instanceof Integer ? ((Number) tag).intValue() : -1;
    }

    public static final int readOriginVisibleHeight(View view) {
        Object tag = view.getTag(R.id.kbl_origin_visible_height);
        return tag instanceof Integer ? ((Number) tag).intValue() : -1;
    }

    public static final Function1<Integer, Unit> readOpenKeyboardCallback(View view) {
        Object tag = view.getTag(R.id.kbl_open_keyboard);
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(tag, 1);
        return (Function1) tag;
    }

    public static final int readVisibleHeight(View view) {
        Object tag = view.getTag(R.id.kbl_visible_height);
        return tag instanceof Integer ? ((Number) tag).intValue() : -1;
    }

    public static final void setCloseKeyboardCallback(View view, Function1<? super Integer, Unit> function1) {
        view.setTag(R.id.kbl_close_keyboard, function1);
    }

    public static final void setKeyboardOpened(View view, boolean z) {
        view.setTag(R.id.kbl_keyboard_opened, Boolean.valueOf(z));
    }

    public static final void setOpenKeyboardCallback(View view, Function1<? super Integer, Unit> function1) {
        view.setTag(R.id.kbl_open_keyboard, function1);
    }

    /**
     * Writes the kbl_origin_height tag, which holds the view's own height, through
     * setOriginVisibleHeightRaw.
     */
    public static final void setOriginHeight(View view, int i) {
        setOriginVisibleHeightRaw(view, i);
    }

    public static final void setOriginVisibleHeight(View view, int i) {
        view.setTag(R.id.kbl_origin_visible_height, Integer.valueOf(i));
    }

    public static final void setOriginVisibleHeightRaw(View view, int i) {
        view.setTag(R.id.kbl_origin_height, Integer.valueOf(i));
    }

    public static final void setVisibleHeight(View view, int i) {
        view.setTag(R.id.kbl_visible_height, Integer.valueOf(i));
    }

    // Registers the layout listener only once per view
    public static final void installKeyboardListener(View view) {
        int i = R.id.kbl_keyboard_listener;
        if (Intrinsics.areEqual(view.getTag(i), (Object) true)) {
            return;
        }
        // If the view is already laid out, both baselines are taken now; otherwise they stay unset
        // and the first layout pass records them.
        int height = view.getHeight();
        if (height > 0) {
            setOriginVisibleHeightRaw(view, height);
            setOriginVisibleHeight(view, getWindowVisibleHeight(view));
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                if (KeyboardVisibilityKt.getOriginHeightValue(view) < 0) {
                    View view2 = view;
                    KeyboardVisibilityKt.setOriginHeight(view2, view2.getHeight());
                }
                int currentWindowHeight = KeyboardVisibilityKt.getCurrentWindowHeight(view);
                if (KeyboardVisibilityKt.getOriginVisibleHeightValue(view) < 0) {
                    KeyboardVisibilityKt.storeOriginVisibleHeight(view, currentWindowHeight);
                }
                // A change of more than 100dp in visible height counts as the keyboard opening or closing
                int originVisibleHeightValue = KeyboardVisibilityKt.getOriginVisibleHeightValue(view) - currentWindowHeight;
                // Opening compares against the first visible height. For example, if dpToPx(100)
                // returns 300, a baseline of 2000 and a current height of 1200 give 800 > 300. The
                // open callback then receives 800, and the opened flag stops it from firing again.
                if (!KeyboardVisibilityKt.checkKeyboardOpened(view) && originVisibleHeightValue > DimensionUtils.dpToPx(100)) {
                    Function1 openKeyboardCallback = KeyboardVisibilityKt.getOpenKeyboardCallback(view);
                    if (openKeyboardCallback != null) {
                        openKeyboardCallback.invoke(originVisibleHeightValue);
                    }
                    KeyboardVisibilityKt.markKeyboardOpened(view, true);
                }
                // Closing compares against the height from the previous pass, not the baseline.
                // Continuing the example, a jump from 1200 back to 2000 gives 800 > 300 and fires
                // the close callback with the first view height. A gradual rise in small steps
                // never crosses the threshold.
                if (KeyboardVisibilityKt.checkKeyboardOpened(view) && KeyboardVisibilityKt.getVisibleHeight(view) > 0 && currentWindowHeight - KeyboardVisibilityKt.getVisibleHeight(view) > DimensionUtils.dpToPx(100)) {
                    Function1 closeKeyboardCallback = KeyboardVisibilityKt.getCloseKeyboardCallback(view);
                    if (closeKeyboardCallback != null) {
                        closeKeyboardCallback.invoke(KeyboardVisibilityKt.getOriginHeightValue(view));
                    }
                    KeyboardVisibilityKt.markKeyboardOpened(view, false);
                }
                // Stored last so the close check above still sees the previous pass's height.
                KeyboardVisibilityKt.storeVisibleHeight(view, currentWindowHeight);
            }
        });
        // Set only after the listener is added; later calls return early, so each view gets a
        // single listener.
        view.setTag(i, true);
    }

    public static final void storeOriginVisibleHeight(View view, int i) {
        setOriginVisibleHeight(view, i);
    }

    public static final void storeVisibleHeight(View view, int i) {
        setVisibleHeight(view, i);
    }

    public static final Function1 getCloseKeyboardCallback(View view) {
        return readCloseKeyboardCallback(view);
    }
}

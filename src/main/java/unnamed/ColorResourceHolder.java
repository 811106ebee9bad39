/*
 * Holds one color choice as either a literal color int or a color or drawable resource id, with -1
 * marking an unset resource id. setColor and setDefaultColor clear both ids so only the literal
 * color is in use, and equals and hashCode compare all three fields.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import java.util.Objects;

public class ColorResourceHolder {

	public static ColorResourceHolder create() {
		ColorResourceHolder buttonColorResourceHolder = new ColorResourceHolder();
		buttonColorResourceHolder.setDefaultColor();
		return buttonColorResourceHolder;
	}

	@ColorInt
	public int color;

	@ColorRes
	public int colorRes;

	@DrawableRes
	public int drawableRes;

	/**
	 * Unlike setDefaultColor, this sets the color to 0 rather than to the fixed default value.
	 */
	public void reset() {
		color = 0;
		colorRes = -1;
		drawableRes = -1;
	}

	@ColorInt
	public int getColor() {
		return color;
	}

	public void setColor(@ColorInt int color) {
		this.colorRes = -1;
		this.drawableRes = -1;
		this.color = color;
	}

	@ColorRes
	public int getColorRes() {
		return colorRes;
	}

	@DrawableRes
	public int getDrawableRes() {
		return drawableRes;
	}

	public void setDefaultColor() {
		color = -16777217;
		colorRes = -1;
		drawableRes = -1;
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		// The instanceof test also returns false for null, before the identity shortcut is
		// reached.
		if (!(obj instanceof ColorResourceHolder)) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		ColorResourceHolder rhs = (ColorResourceHolder) obj;
		return color == rhs.color && colorRes == rhs.colorRes && drawableRes == rhs.drawableRes;
	}

	@Override
	public int hashCode() {
		// java.util.Objects is available from API 19, so older devices fall back to Object's
		// identity hash.
		if (Build.VERSION.SDK_INT >= 19) {
			return Objects.hash(color, colorRes, drawableRes);
		} else {
			return super.hashCode();
		}

	}
}

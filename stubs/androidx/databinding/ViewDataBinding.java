// Stand-in for androidx.databinding:databinding-runtime (not served): the base of data-binding classes.
package androidx.databinding;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
}

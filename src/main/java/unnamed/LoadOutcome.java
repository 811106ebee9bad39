/*
 * Represents the result of a load as one of three subclasses that differ only in the success flag
 * they pass up. Empty and Success are shared singletons reached through instance, while an Error
 * is created for each failure and checks that its message is non-null.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class LoadOutcome{
  public final boolean success;

  public LoadOutcome(boolean success) {
     this.success = success;
  }

  public final boolean isSuccess() {
     return this.success;
  }

  /**
   * The marker argument is ignored; this only delegates to the one-argument constructor.
   */
  public LoadOutcome(boolean success, DefaultConstructorMarker marker) {
     this(success);
  }

  public static final class Empty extends LoadOutcome {
     @NotNull
     public static final LoadOutcome.Empty instance = new LoadOutcome.Empty();

     public Empty() {
        super(false, null);
     }
  }

  public static final class Success extends LoadOutcome {
     @NotNull
     public static final LoadOutcome.Success instance = new LoadOutcome.Success();

     public Success() {
        super(true, null);
     }
  }

  public static final class Error extends LoadOutcome {
     public Error(@NotNull String error) {
        super(false, null);
        Intrinsics.checkNotNullParameter(error, "error");
     }
  }
}

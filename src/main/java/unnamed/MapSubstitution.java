/*
 * Substitution backed by a map from type constructor to replacement projection, with a flag for
 * whether star projections are allowed. TypeSubstitutor.get reaches the map through
 * getReplacement.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MapSubstitution extends TypeSubstitutor {
    public final Map<TypeConstructor, TypeProjection> map;
    public final boolean starProjectionAllowed;

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    @Nullable
    public TypeProjection getReplacement(@NotNull TypeConstructor key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns null when the constructor has no entry.
        return (TypeProjection)this.map.get(key);
    }

    @Override
    public boolean isStarProjectionAllowed() {
        return this.starProjectionAllowed;
    }

    public MapSubstitution(@NotNull Map<TypeConstructor, ? extends TypeProjection> map, boolean starProjectionAllowed) {
        super();
        // Keeps the caller's map itself, without copying. The cast only drops the wildcard bound,
        // so later edits to that map show through.
        this.map = (Map)map;
        this.starProjectionAllowed = starProjectionAllowed;
    }
}

/*
 * Defines a type substitution that looks up replacements by a type's constructor, along with its
 * factory methods. get(KotlinType) checks the key and delegates to getReplacement with
 * key.getConstructor(), which subclasses such as MapSubstitution answer. The Companion builds
 * substitutions in two ways. One is from a map, with star projections off unless createFromMap is
 * asked otherwise. The other is from a constructor and its arguments, which yields either a map
 * built from captured parameters or a ListSubstitution.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TypeSubstitutor extends TypeSubstitution {

    /**
     * 获取类型对应的类型投影
     * @param key 要替换的类型
     * @return 类型投影
     */
    @Override
    @Nullable
    public TypeProjection get(@NotNull KotlinType key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.getReplacement(key.getConstructor());
    }

    @Nullable
    public abstract TypeProjection getReplacement(@NotNull TypeConstructor typeConstructor);

    /**
     * Holds the factory methods. The static create and createFromType delegate to it.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);

    @JvmStatic
    @JvmOverloads
    @NotNull
    public static final TypeSubstitutor create(@NotNull Map<TypeConstructor, ? extends TypeProjection> map) {
        // Same as createFromMap(map, false).
        return Companion.createFromMapDefault(map);
    }

    @JvmStatic
    @NotNull
    public static final TypeSubstitution createFromType(@NotNull TypeConstructor typeConstructor, @NotNull List<? extends TypeProjection> list) {
        return Companion.substituteArguments(typeConstructor, list);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Ignores the marker and runs the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 根据类型映射创建类型替换器
         */
        @JvmStatic
        @JvmOverloads
        @NotNull
        public final TypeSubstitutor createFromMapDefault(@NotNull Map<TypeConstructor, ? extends TypeProjection> map) {
            Intrinsics.checkNotNullParameter(map, "map");
            return createFromMap(map, false);
        }

        /**
         * 根据类型映射创建类型替换器
         */
        @JvmStatic
        @JvmOverloads
        @NotNull
        public final TypeSubstitutor createFromMap(
                @NotNull Map<TypeConstructor, ? extends TypeProjection> map,
                boolean allowStar) {
            Intrinsics.checkNotNullParameter(map, "map");
            // The map is passed on unchanged, and MapSubstitution keeps that reference.
            return new MapSubstitution(map, allowStar);
        }

        @JvmStatic
        @NotNull
        public final TypeSubstitution createFromKotlinType(@NotNull KotlinType kotlinType) {
            Intrinsics.checkNotNullParameter(kotlinType, "kotlinType");
            // Example: for a type with constructor C and arguments [A, B], this returns
            // substituteArguments(C, [A, B]).
            return substituteArguments(
                    kotlinType.getConstructor(),
                    kotlinType.getArguments());
        }

        /**
         * 用类型实参列表替换类型构造器的类型变量
         *
         * @param typeConstructor 要替换的类型构造器
         * @param arguments list<typeProjection>类型实参列表，类型变量由该类型实参替换
         * @return 类型替换器
         */
        @JvmStatic
        @NotNull
        public final TypeSubstitution substituteArguments(@NotNull TypeConstructor typeConstructor,
                                                          @NotNull List<? extends TypeProjection> arguments) {

            Intrinsics.checkNotNullParameter(typeConstructor, "typeConstructor");
            Intrinsics.checkNotNullParameter(arguments, "arguments");
            // 获取类型参数列表
            List<ErrorClassifier> parameters = typeConstructor.getParameters();
            Intrinsics.checkNotNullExpressionValue(parameters, "typeConstructor.parameters");

            // Only the last parameter decides the path. With no parameters, lastOrNull gives null,
            // isCaptured stays null and the list substitution is used.
            ErrorClassifier typeFormal = CollectionsKt.lastOrNull(parameters);
            Boolean isCaptured = typeFormal == null ? null : typeFormal.isCaptured();

            // 取出的类型参数是捕获类型时，再创建一个map做类型替换
            if (Intrinsics.areEqual(isCaptured, Boolean.TRUE)) {
                Iterable<ErrorClassifier> typeParameters = typeConstructor.getParameters();
                Intrinsics.checkNotNullExpressionValue(typeParameters, "typeConstructor.parameters");
                // The initial capacity is the parameter count, since collectionSizeOrDefault falls
                // back to 10 only for a non-collection.
                Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(typeParameters, 10));
                for (ErrorClassifier item : typeParameters) {
                    destination.add(item.getTypeProjection());
                }
                // Each parameter's type projection is combined with arguments by zip and
                // turned into a map. Star projections are disallowed.
                return createFromMap(MapsKt.toMap(CollectionsKt.zip(destination, arguments)), false);
            }
            // Otherwise parameters and arguments go unchanged to ListSubstitution.
            return new ListSubstitution(parameters, arguments);
        }
    }
}

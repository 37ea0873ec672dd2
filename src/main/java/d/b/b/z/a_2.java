package d.b.b.z;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type token whose generic type is read from the subclass declaration at construction and fixed
 * for the object's lifetime.
 */
public class a_2<T> {
    final Type b;
    final Class<? super T> a;
    final int c;

    /** Captures the type argument given by a subclass. */
    protected a_2() {
        b = b(getClass());
        a = (Class<? super T>) $Gson$Types.getRawType(b);
        // The hash comes from b alone, matching equals, and is computed once since b never
        // changes.
        c = b.hashCode();
    }
    static Type b(Class<?> subclass) {
        Type superClass = subclass.getGenericSuperclass();
        // A subclass declared without a type argument has a plain Class as its superclass, so
        // there is nothing to capture.
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superClass;
        // Only the first type argument is read, since this class declares one type parameter.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public final Class<? super T> a() {
        return a;
    }

    /**
     * Two tokens are equal when their b types match, whatever their concrete subclass.
     */
    @Override public final boolean equals(Object o) {
        return o instanceof a_2
                && $Gson$Types.equals(b, ((a_2<?>) o).b);
    }

    @Override public final int hashCode() {
        return this.c;
    }

    @Override public final String toString() {
        return $Gson$Types.typeToString(b);
    }
    /** Returns an instance of type token that wraps {@code type}. */
    public static a_2<?> a(Type type) {
        return new a_2<Object>(type);
    }

    /** Returns an instance of type token that wraps {@code type}. */
    public static <T> a_2<T> a(Class<T> tClass) {
        return new a_2<T>(tClass);
    }

    @SuppressWarnings("unchecked")
    a_2(Type type) {
        $Gson$Preconditions.checkNotNull(type);
        this.b = $Gson$Types.canonicalize((Type) type);
        this.a = (Class<? super T>) $Gson$Types.getRawType(this.b);
        this.c = this.b.hashCode();
    }
    /** Returns the type. This type is guaranteed to be canonical type. */
    public final Type b() {
        return b;
    }
}

package app.typetoken;

import app.json2.TypeResolver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Represents a generic type {@code T}. Forces clients to create a
 * subclass of this class which enables retrieval of the type information even at
 * runtime.
 *
 * <p>For example, to create a type literal for {@code List<String>}, you can
 * create an empty anonymous inner class:
 *
 * <p>
 * {@code TypeToken<List<String>> list = new TypeToken<List<String>>() {};}
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class TypeToken<T> {
    private final Type type;
    private final Class<? super T> rawType;
    private final int hash;

    /**
     * Constructs a new type literal. Derives represented class from type
     * parameter.
     *
     * <p>Clients create an empty anonymous subclass. Doing so embeds the type
     * parameter in the anonymous class's type hierarchy so we can reconstitute it
     * at runtime despite erasure.
     */
    protected TypeToken() {
        this.type = resolveSuperType();
        this.rawType = (Class<? super T>) TypeResolver.rawTypeOf(type);
        this.hash = type.hashCode();
    }

    public static <T> TypeToken<T> fromClass(Class<T> type) {
        // Goes through the private constructor, so the Class is canonicalized like any other Type.
        return new TypeToken(type);
    }

    // Wildcard result because T cannot be checked for an arbitrary Type; a null type throws
    // NullPointerException.
    public static TypeToken<?> fromType(Type type) {
        return new TypeToken(type);
    }

    /**
     * Returns the canonicalized type argument of the direct superclass {@code TypeToken<...>}.
     */
    private Type resolveSuperType() {
        Type superType = getClass().getGenericSuperclass();
        // Only a direct TypeToken<...> superclass yields a type; any other superclass,
        // parameterized or not, reaches the last throw.
        if (superType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) superType;
            if (parameterizedType.getRawType() == TypeToken.class) {
                return TypeResolver.canonicalize(parameterizedType.getActualTypeArguments()[0]);
            }
        } else if (superType == TypeToken.class) {
            throw new IllegalStateException(
                    "TypeToken must be created with a type argument: new TypeToken<...>() {};"
                            + " When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    /**
     * Returns the raw (non-generic) type for this type.
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /**
     * Gets underlying {@code Type} instance.
     */
    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        // Only the type is compared; the raw type and hash follow from it.
        return o instanceof TypeToken
                && TypeResolver.typesEqual(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return TypeResolver.typeToString(type);
    }

    // Takes the type directly instead of reading the subclass's generic superclass.
    private TypeToken(Type type) {
        this.type = TypeResolver.canonicalize(Objects.requireNonNull(type));
        this.rawType = (Class<? super T>) TypeResolver.rawTypeOf(this.type);
        this.hash = this.type.hashCode();
    }
}

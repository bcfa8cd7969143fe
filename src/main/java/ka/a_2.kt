package ka

/**
 * The list of an enum's constants in declaration order (the standard library's EnumEntries under
 * its minified name); [b_2.a] makes one.
 */
public interface a_2<E : Enum<E>> : List<E>

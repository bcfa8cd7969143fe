package ka

/** Minified name of the Kotlin stdlib's EnumEntries: an enum's constants as a list, in declaration order. */
public interface a_2<E : Enum<E>> : List<E>

package sources

/** The dictionary sources a word's entry comes from ("pocket", "neodict"), as ReferencePageDataSource tags them. */
typealias WordSources = kotlinx.collections.immutable.ImmutableList<String>

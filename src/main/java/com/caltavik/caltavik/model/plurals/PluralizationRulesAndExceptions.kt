package com.caltavik.caltavik.model.plurals

/**
 * English plural rules for [pluralize]: the more specific endings come first, since the first rule
 * that changes a word is the one applied. Uncountable words keep their form.
 */
object PluralizationRulesAndExceptions {
    val uncountableWords = setOf(
        "equipment", "information", "rice", "money", "species", "series", "fish", "sheep", "deer",
        "jeans", "police", "news", "advice", "furniture",
    )

    val pluralizationRules = listOf(
        Rule("^(person)$", "people"),
        Rule("^(wo)?man$", "$1men"),
        Rule("^(child)$", "$1ren"),
        Rule("^(ox)$", "$1en"),
        Rule("^(m|l)ouse$", "$1ice"),
        Rule("^(foot)$", "feet"),
        Rule("^(tooth)$", "teeth"),
        Rule("^(goose)$", "geese"),
        Rule("(quiz)$", "$1zes"),
        Rule("(matr|vert|ind)(?:ix|ex)$", "$1ices"),
        Rule("(x|ch|ss|sh)$", "$1es"),
        Rule("([^aeiouy]|qu)y$", "$1ies"),
        Rule("(hive)$", "$1s"),
        Rule("(?:([^f])fe|([lr])f)$", "$1$2ves"),
        Rule("sis$", "ses"),
        Rule("([ti])um$", "$1a"),
        Rule("(buffal|tomat|potat|her)o$", "$1oes"),
        Rule("(bu)s$", "$1ses"),
        Rule("(alias|status)$", "$1es"),
        Rule("(octop|vir)us$", "$1i"),
        Rule("^(ax|test)is$", "$1es"),
        Rule("s$", "ses"),
        Rule("$", "s"),
    )
}

package analytics

import app.bottomnavigation.NavTab
import app.more.modal.MoreMenuItem
import streaks.ui.PracticeMethod

// Exercise type names sent with analytics events.
val PracticeMethod.exerciseTypeName: String
    get() = when (this) {
        PracticeMethod.VOCABULARY -> "vocabulary_quiz"
        PracticeMethod.CONJUGATION -> "conjugation_drill"
        PracticeMethod.GRAMMAR -> "grammar_lesson"
        // Each learn method reports its own name, so events can tell them apart.
        PracticeMethod.LEARN_SPANISH -> "learn_spanish"
        PracticeMethod.LEARN_ENGLISH -> "learn_english"
    }

// Tab and tool names sent with analytics events; the More tab has none.
val NavTab.tabName: String?
    get() = when (this) {
        NavTab.Home -> "Explore"
        NavTab.Learn -> "Learn"
        NavTab.Vocabulary -> "Vocabulary"
        NavTab.Grammar -> "Grammar"
        NavTab.More -> null
    }

/**
 * No else branch: a new MoreMenuItem will not compile until it gets a name here.
 */
val MoreMenuItem.toolName: String
    get() = when (this) {
        MoreMenuItem.ConjugationDrill -> "Conjugation Drill"
        MoreMenuItem.RalteTo -> "WOTD"
        MoreMenuItem.Pronunciation -> "Pronunciation"
        MoreMenuItem.CheatSheets -> "Cheat Sheets"
        MoreMenuItem.WritingCoach -> "Writing Coach"
    }

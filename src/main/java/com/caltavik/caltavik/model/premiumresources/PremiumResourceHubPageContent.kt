/*
 * Builds the fixed catalogue of premium PDF resources for the hub page: sixteen items for learners
 * of Spanish and sixteen for learners of English, each group split into a cheatsheet list and a
 * phrasebook list of eight. Each PremiumResourceItem pairs a display title and a remote preview
 * image URL with a fileName and folderName for its PDF. Each PremiumResourceSection wraps one list
 * and adds string-resource header ids plus the resource type and learning language it shares with
 * its items. Kotlin runs an object's property initializers top to bottom on first access, so every
 * list is declared after its items and every section after its list. The four sections and many
 * single items are public; the rest are private and reachable only through their section's
 * resourceItems.
 */
package com.caltavik.caltavik.model.premiumresources

import com.caltavik.caltavik.R

/**
 * All the hub page contents.
 */
object PremiumResourceHubPageContent {
    /**
     * Every cheatsheet imageURL is this base joined with "/" and an image file name, for example
     * CHEATSHEET_REMOTE_BASE_URL + "/cheatsheet_en_1_1x.jpg". Because it is const, it is inlined
     * into each template at compile time, so editing it changes all sixteen cheatsheet URLs at
     * once.
     */
    private const val CHEATSHEET_REMOTE_BASE_URL =
        "https://assets.example/hubpage/cheatsheet-images"
    /**
     * Phrasebook images use the same scheme, but their file names end in _2x.jpg where cheatsheet
     * ones end in _1x.jpg, so a new entry must copy the suffix of its own kind.
     */
    private const val PHRASEBOOK_REMOTE_BASE_URL =
        "https://assets.example/hubpage/phrasebook-images"

    /**
     * These are relative folder paths, one per learner language and resource type. Each item below
     * picks the one matching both its learningLang and resourceType; for example, an "es"
     * cheatsheet item uses ES_CHEATSHEET_PDFS_FOLDER_NAME.
     */
    private const val ES_CHEATSHEET_PDFS_FOLDER_NAME = "pdfs/es_learners/cheatsheet"
    private const val ES_PHRASEBOOK_PDFS_FOLDER_NAME = "pdfs/es_learners/phrasebook"
    /**
     * The English-learner folders mirror the Spanish-learner ones and differ only in the
     * es_learners/en_learners segment.
     */
    private const val EN_CHEATSHEET_PDFS_FOLDER_NAME = "pdfs/en_learners/cheatsheet"
    private const val EN_PHRASEBOOK_PDFS_FOLDER_NAME = "pdfs/en_learners/phrasebook"

    // Resources for learners of Spanish.
    // Cheatsheet section.
    val preteritVsImperfect = PremiumResourceItem(
        title = "Preterite vs. Imperfect",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_en_1_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Preterite vs. Imperfect",
        learningLang = "es",
        folderName = ES_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    /**
     * Items for learners of Spanish use images named cheatsheet_en_N or phrasebook_en_N, the
     * opposite code to their learningLang "es", so an image name cannot be built from
     * learningLang. In this group N follows the item's position in its list; this one is 2.
     */
    val imperitiveCommands = PremiumResourceItem(
        title = "Imperative (Commands)",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_en_2_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Imperative (Commands)",
        learningLang = "es",
        folderName = ES_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    /**
     * In this group fileName repeats title verbatim, but the two are separate fields and can
     * differ, as some English-learner phrasebook entries below show.
     */
    val porVsPara = PremiumResourceItem(
        title = "Por vs. Para",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_en_3_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Por vs. Para",
        learningLang = "es",
        folderName = ES_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    val serVsEstar = PremiumResourceItem(
        title = "Ser vs. Estar",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_en_4_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Ser vs. Estar",
        learningLang = "es",
        folderName = ES_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    /**
     * learningLang is a bare string literal, and nothing here checks it against the section's
     * learningLang. A typo would leave the item inside an "es" list while reporting another
     * language.
     */
    val indicativeVsSubjunctive = PremiumResourceItem(
        title = "Indicative vs. Subjunctive",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_en_5_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Indicative vs. Subjunctive",
        learningLang = "es",
        folderName = ES_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    val spanishGrammarOverview = PremiumResourceItem(
        title = "Spanish Grammar Overview",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_en_6_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Spanish Grammar Overview",
        learningLang = "es",
        folderName = ES_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    val spanishPronunciation = PremiumResourceItem(
        title = "Spanish Pronunciation",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_en_7_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Spanish Pronunciation",
        learningLang = "es",
        folderName = ES_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    /**
     * This is the last of the eight Spanish-learner cheatsheet items. Adding another means
     * declaring it above cheatSheetItemsLearningEs and appending it to that list, because the list
     * alone decides what the section holds.
     */
    val spanishVerbConjugations = PremiumResourceItem(
        title = "Spanish Verb Conjugations",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_en_8_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Spanish Verb Conjugations",
        learningLang = "es",
        folderName = ES_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    /**
     * This list is private, so outside code reaches it only as
     * cheatSheetSectionLearningEs.resourceItems. Its element order is the order the section holds,
     * so reordering here reorders resourceItems with no other edit.
     */
    private val cheatSheetItemsLearningEs = listOf(
        preteritVsImperfect,
        imperitiveCommands,
        porVsPara,
        serVsEstar,
        indicativeVsSubjunctive,
        spanishGrammarOverview,
        spanishPronunciation,
        spanishVerbConjugations,
    )

    val cheatSheetSectionLearningEs = PremiumResourceSection(
        title = R.string.cheatsheet_section_header,
        subTitle = R.string.cheatsheet_section_description,
        resourceType = PremiumResourceType.Cheatsheet,
        learningLang = "es",
        resourceItems = cheatSheetItemsLearningEs,
    )

    // Phrasebook section.
    val spanishSlang = PremiumResourceItem(
        title = "Spanish Slang",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_en_1_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Spanish Slang",
        learningLang = "es",
        folderName = ES_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    /**
     * Phrasebook items share the cheatsheet shape but use PremiumResourceType.Phrasebook,
     * PHRASEBOOK_REMOTE_BASE_URL and ES_PHRASEBOOK_PDFS_FOLDER_NAME. All three must change
     * together if an item moves between kinds.
     */
    val foodWords = PremiumResourceItem(
        title = "Food Vocabulary",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_en_2_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Food Vocabulary",
        learningLang = "es",
        folderName = ES_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    val medicalSpanish = PremiumResourceItem(
        title = "Medical Spanish",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_en_3_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Medical Spanish",
        learningLang = "es",
        folderName = ES_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    val musicTerms = PremiumResourceItem(
        title = "Music Terms",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_en_4_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Music Terms",
        learningLang = "es",
        folderName = ES_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    /**
     * This item and the three after it are private, so code outside this object reaches them only
     * through phrasebookSectionLearningEs.
     */
    private val legalTerms = PremiumResourceItem(
        title = "Legal Terminology",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_en_5_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Legal Terminology",
        learningLang = "es",
        folderName = ES_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    private val commonIdioms = PremiumResourceItem(
        title = "Common Idioms",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_en_6_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Common Idioms",
        learningLang = "es",
        folderName = ES_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    private val regionalismsFromMexico = PremiumResourceItem(
        title = "Regionalisms from Mexico",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_en_7_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Regionalisms from Mexico",
        learningLang = "es",
        folderName = ES_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    private val regionalismsFromSpain = PremiumResourceItem(
        title = "Regionalisms from Spain",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_en_8_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Regionalisms from Spain",
        learningLang = "es",
        folderName = ES_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    /**
     * The list holds public and private items alike by reference. PremiumResourceItem is a plain
     * class rather than a data class, so comparing an element with one of the public vals here
     * matches only that exact object.
     */
    private val phrasebookItemsLearningEs = listOf(
        spanishSlang,
        foodWords,
        medicalSpanish,
        musicTerms,
        legalTerms,
        commonIdioms,
        regionalismsFromMexico,
        regionalismsFromSpain,
    )

    /**
     * As with the cheatsheet sections, this shares its header and description ids with
     * phrasebookSectionLearningEn, and learningLang "es" is what separates them.
     */
    val phrasebookSectionLearningEs = PremiumResourceSection(
        title = R.string.phrasebook_section_header,
        subTitle = R.string.phrasebook_section_description,
        resourceType = PremiumResourceType.Phrasebook,
        learningLang = "es",
        resourceItems = phrasebookItemsLearningEs,
    )

    // Resources for learners of English.
    // Cheatsheet section.
    val presentSimplevsPresentContinuo = PremiumResourceItem(
        title = "Presente simple vs. progresivo",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_es_1_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Presente simple vs. progresivo",
        learningLang = "en",
        folderName = EN_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    /**
     * English-learner entries keep Spanish titles and use the es image code with learningLang
     * "en", for example cheatsheet_es_2_1x.jpg here.
     */
    val adjetivosComppartivos = PremiumResourceItem(
        title = "Los adjetivos comparativos",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_es_2_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Los adjetivos comparativos",
        learningLang = "en",
        folderName = EN_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    val adverbios = PremiumResourceItem(
        title = "Los adverbios",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_es_3_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Los adverbios",
        learningLang = "en",
        folderName = EN_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    val participios = PremiumResourceItem(
        title = "Los participios",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_es_4_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Los participios",
        learningLang = "en",
        folderName = EN_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    val fechasEnIngles = PremiumResourceItem(
        title = "Fechas y horas en ingl\u00e9s",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_es_5_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Fechas y horas en ingl\u00e9s",
        learningLang = "en",
        folderName = EN_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    val verbosRegularesEnPasado = PremiumResourceItem(
        title = "Verbos regulares en pasado",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_es_6_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Verbos regulares en pasado",
        learningLang = "en",
        folderName = EN_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    val conectores = PremiumResourceItem(
        title = "Los conectores",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_es_7_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Los conectores",
        learningLang = "en",
        folderName = EN_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    val verbosRegularesEnPresente = PremiumResourceItem(
        title = "Verbos regulares en presente",
        imageURL = "$CHEATSHEET_REMOTE_BASE_URL/cheatsheet_es_8_1x.jpg",
        resourceType = PremiumResourceType.Cheatsheet,
        fileName = "Verbos regulares en presente",
        learningLang = "en",
        folderName = EN_CHEATSHEET_PDFS_FOLDER_NAME,
    )
    /**
     * This private list backs cheatSheetSectionLearningEn; its eight entries sit in the same order
     * as their image numbers 1 to 8.
     */
    private val cheatSheetItemsLearningEn = listOf(
        presentSimplevsPresentContinuo,
        adjetivosComppartivos,
        adverbios,
        participios,
        fechasEnIngles,
        verbosRegularesEnPasado,
        conectores,
        verbosRegularesEnPresente,
    )

    /**
     * learningLang "en" must match the items in cheatSheetItemsLearningEn, since nothing here
     * checks it against them.
     */
    val cheatSheetSectionLearningEn = PremiumResourceSection(
        title = R.string.cheatsheet_section_header,
        subTitle = R.string.cheatsheet_section_description,
        resourceType = PremiumResourceType.Cheatsheet,
        learningLang = "en",
        resourceItems = cheatSheetItemsLearningEn,
    )

    // Phrasebook section.
    val jergaEstadounidense = PremiumResourceItem(
        title = "Jerga estadounidense",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_es_1_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Jerga estadounidense",
        learningLang = "en",
        folderName = EN_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    /**
     * English-learner phrasebook items take EN_PHRASEBOOK_PDFS_FOLDER_NAME and phrasebook_es_N
     * images; all three fields must be kept in step when copying an entry.
     */
    val vocabularioCulinario = PremiumResourceItem(
        title = "Vocabulario culinario",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_es_2_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Vocabulario culinario",
        learningLang = "en",
        folderName = EN_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    val palabrasMedico = PremiumResourceItem(
        title = "Vocabulario m\u00e9dico",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_es_3_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Vocabulario m\u00e9dico",
        learningLang = "en",
        folderName = EN_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    /**
     * fileName here is an unaccented spelling of title, so title cannot stand in for fileName. The
     * same holds for three of the four private entries below; in modismosComunes both fields
     * match.
     */
    val terminosMusicales = PremiumResourceItem(
        title = "Te\u0301rminos musicales",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_es_4_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Terminos musicales",
        learningLang = "en",
        folderName = EN_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    /**
     * This item and the three after it are private and reachable only through
     * phrasebookSectionLearningEn.
     */
    private val inglesJuridico = PremiumResourceItem(
        title = "Ingl\u00e9s jur\u00eddico",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_es_5_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Ingles juridico",
        learningLang = "en",
        folderName = EN_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    private val modismosComunes = PremiumResourceItem(
        title = "Modismos comunes",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_es_6_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Modismos comunes",
        learningLang = "en",
        folderName = EN_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    private val americanoBritanico = PremiumResourceItem(
        title = "Ingl\u00e9s americano vs. brit\u00e1nico",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_es_8_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "Ingles americano vs. britanico",
        learningLang = "en",
        folderName = EN_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    private val verbos = PremiumResourceItem(
        title = "100 verbos m\u00e1s usados",
        imageURL = "$PHRASEBOOK_REMOTE_BASE_URL/phrasebook_es_9_2x.jpg",
        resourceType = PremiumResourceType.Phrasebook,
        fileName = "100 verbos mas usados",
        learningLang = "en",
        folderName = EN_PHRASEBOOK_PDFS_FOLDER_NAME,
    )
    /**
     * This private list starts with the four public items and ends with the four private ones, all
     * held by reference.
     */
    private val phrasebookItemsLearningEn = listOf(
        jergaEstadounidense,
        vocabularioCulinario,
        palabrasMedico,
        terminosMusicales,
        inglesJuridico,
        modismosComunes,
        americanoBritanico,
        verbos,
    )

    /**
     * This is the object's last initializer, so by the time any member of the object is read,
     * every item, list and section above has been built.
     */
    val phrasebookSectionLearningEn = PremiumResourceSection(
        title = R.string.phrasebook_section_header,
        subTitle = R.string.phrasebook_section_description,
        resourceType = PremiumResourceType.Phrasebook,
        learningLang = "en",
        resourceItems = phrasebookItemsLearningEn,
    )
}

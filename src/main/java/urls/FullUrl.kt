package urls

import analytics2.AppUrls

/** The site's pages that web-view links are matched against; each follows the API host setting. */
object FullUrl {
    val HOST: String get() = AppUrls.getWebUrl()
    val GUIDE: String get() = AppUrls.grammarUrl
    val LEARN: String get() = AppUrls.learnUrl
    val VOCABULARY: String get() = AppUrls.vocabularyUrl
    val PRONUNCIATION: String get() = AppUrls.pronunciationUrl
}

/*
 * Parses and writes the language map of a search result, handing each of the "en" and "es" values
 * to the SearchResultLanguageWrapperDto adapter fetched once from Moshi. Unlike the other
 * wrappers, neither key is required and no missing or null check is made, so an empty object
 * yields a DTO with both fields null.
 */
package com.caltavik.caltavik.network.dto.pronunciation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchResultDataWrapperDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultDataWrapperDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("en", "es")

  private val nullableSearchResultLanguageWrapperDtoAdapter:
      JsonAdapter<SearchResultLanguageWrapperDto?> =
      moshi.adapter(SearchResultLanguageWrapperDto::class.java, emptySet(), "en")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SearchResultDataWrapperDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): SearchResultDataWrapperDto {
    var en: SearchResultLanguageWrapperDto? = null
    var es: SearchResultLanguageWrapperDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Whatever the nested adapter returns, including null, is stored directly, and a repeated
        // key overwrites the earlier value.
        0 -> en = nullableSearchResultLanguageWrapperDtoAdapter.fromJson(reader)
        1 -> es = nullableSearchResultLanguageWrapperDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchResultDataWrapperDto(
        en = en,
        es = es
    )
  }

  /**
   * Both names are written even when a field is null, and the nested adapter then receives null.
   */
  public override fun toJson(writer: JsonWriter, value: SearchResultDataWrapperDto?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("en")
    nullableSearchResultLanguageWrapperDtoAdapter.toJson(writer, value.en)
    writer.name("es")
    nullableSearchResultLanguageWrapperDtoAdapter.toJson(writer, value.es)
    writer.endObject()
  }
}

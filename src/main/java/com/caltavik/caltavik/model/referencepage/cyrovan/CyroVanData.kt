/*
 * Groups a list of vocabulary list details with a list of icons.
 */
package com.caltavik.caltavik.model.referencepage.cyrovan

data class CyroVanData (
        val cyroVan: List<VocabListDetails>,
        val icons: List<VocabListIcon>
)

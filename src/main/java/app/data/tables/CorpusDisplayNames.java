/*
 * Keeps one fixed table from lowercase, hyphenated corpus keys to the labels shown for them. The
 * single shared instance hands out that static map through its getter, and it is the same object
 * on every call, so nothing is built per caller.
 */
package app.data.tables;

import tuples.PairUtils;

import collections.MapUtils;

import java.util.Map;

public final class CorpusDisplayNames {
  public static final int SIZE = 8;
  
  public static final CorpusDisplayNames INSTANCE = new CorpusDisplayNames();
  
  private static final Map<String, String> corpusNames = MapUtils.mapOf(PairUtils.to("european-parliament", "European Parliament"), PairUtils.to("open-subtitles", "OpenSubtitles"), PairUtils.to("directorate-general-translation", "DGT"), PairUtils.to("european-medicines-agency", "EMEA"), PairUtils.to("multi-un", "MultiUN"), PairUtils.to("paracrawl", "Paracrawl"), PairUtils.to("tatoeba", "TATOEBA"), PairUtils.to("curiosity-media", "Acme Studio"), PairUtils.to("ted", "TED"), PairUtils.to("subtitulos", "Subtítulos"));
  
  public final Map<String, String> getCorpusNames() { return corpusNames; }
  
  private CorpusDisplayNames() {}
}

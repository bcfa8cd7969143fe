/*
 * Holds two fixed phrase sets, Spanish and English, each a list of four groups of five phrases.
 * They are shared through one instance whose getters return the same lists every time.
 */
package app.phrases;

import collections.ListUtils;

import java.util.List;

public final class PhraseBank {
  public static final int GROUP_SIZE = 8;
  
  public static final PhraseBank INSTANCE = new PhraseBank();
  
  /**
   * The outer list's elements are the four inner lists rather than their strings, so readers index
   * a group first (0 to 3) and then a phrase (0 to 4). The raw type leaves the cast to
   * List<String> to the reader.
   */
  private static final List spanishPhrases = ListUtils.listOf(new List[] { 
        ListUtils.listOf((Object[])new String[] { "buenos días", "te amo", "de nada", "sin embargo", "¿Qué pasa?" }), ListUtils.listOf((Object[])new String[] { "mi amor", "lo siento", "mucho gusto", "por eso", "a veces" }), ListUtils.listOf((Object[])new String[] { "¿Cómo estás?", "Oye, ¿cómo va?", "a menudo", "muy bien", "buenas tardes" }), ListUtils.listOf((Object[])new String[] { 
          "por qué", "por supuesto", "¡Hasta la vista!", "de repente", "tal vez" })
       });
  
  private static final List englishPhrases = ListUtils.listOf(new List[] { 
        ListUtils.listOf((Object[])new String[] { "I love you", "high school", "thank you", "happy birthday", "my name is" }), ListUtils.listOf((Object[])new String[] { "good morning", "I miss you", "there is", "even though", "ice cream" }), ListUtils.listOf((Object[])new String[] { "a lot", "each other", "living room", "you're welcome", "wake up" }), ListUtils.listOf((Object[])new String[] { 
          "next to", "such as", "of course", "instead of", "in order to" })
       });
  
  public final List getEnglishPhrases() { return englishPhrases; }
  
  public final List getSpanishPhrases() { return spanishPhrases; }
  
  private PhraseBank() {}
}

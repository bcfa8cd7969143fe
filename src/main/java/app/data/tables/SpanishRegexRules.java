/*
 * Holds three fixed arrays of regex-and-replacement Rule pairs, shared through one instance:
 * English stem rules, Spanish lemma rules, and rules that strip a reflexive pronoun at either end.
 */
package app.data.tables;

import com.caltavik.caltavik.model.plurals.Rule;

public final class SpanishRegexRules {
  public static final int SIZE = 8;
  
  public static final SpanishRegexRules INSTANCE = new SpanishRegexRules();
  
  private static final Rule[] stemRules = new Rule[] { new Rule("(?i)(s|ed|d|ing|ly)$", ""), new Rule("(?i)ies$", "y"), new Rule("(?i)(es)$", ""), new Rule("(?i)^(an|to|a|the)\\s+", ""), new Rule("(?i)^(I |we |you |they )", "") };
  
  /**
   * The last rule's replacement $1$3 drops a pronoun fused to a first word ending in ar, er, ir or
   * ír: "quedarse con algo" gives "quedar con algo", while a lone "quedarse" lacks the trailing
   * text and does not match.
   */
  private static final Rule[] lemmaRules = new Rule[] { new Rule("(?i)(s|es|le|lo|la|los|las|a|o)$", ""), new Rule("(?i)a$", "o"), new Rule("(?i)o$", "a"), new Rule("(?i)ces$", "z"), new Rule("(?i)^(el|la|un|una|el/la)\\s+", ""), new Rule("(?i)^(los|las|unos|unas)\\s+|s$", ""), new Rule("(?i)^([^\\s]*[aei\u00ed]r)(me|te|se|nos|os)( .+)$", "$1$3") };
  
  private static final Rule[] reflexiveRules = new Rule[] { new Rule("^(me|te|se|nos|os)\\s+(?i)", ""), new Rule("(me|te|se|nos|os)$(?i)", "") };
  
  public final Rule[] getLemmaRules() { return lemmaRules; }
  
  public final Rule[] getReflexiveRules() { return reflexiveRules; }
  
  public final Rule[] getStemRules() { return stemRules; }
  
  private SpanishRegexRules() {}
}

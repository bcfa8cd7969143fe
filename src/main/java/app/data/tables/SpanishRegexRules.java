package app.data.tables;

import regex.RegexRule;

public final class SpanishRegexRules {
  public static final int SIZE = 8;
  
  public static final SpanishRegexRules INSTANCE = new SpanishRegexRules();
  
  /**
   * English rules strip endings, turn "ies" into "y", and drop a leading article or a leading
   * subject pronoun with its space.
   */
  private static final RegexRule[] stemRules = new RegexRule[] { new RegexRule("(?i)(s|ed|d|ing|ly)$", ""), new RegexRule("(?i)ies$", "y"), new RegexRule("(?i)(es)$", ""), new RegexRule("(?i)^(an|to|a|the)\\s+", ""), new RegexRule("(?i)^(I |we |you |they )", "") };
  
  /**
   * The last rule keeps groups 1 and 3 and drops a pronoun attached to an infinitive: "ponerse
   * algo" becomes "poner algo". A lone "ponerse" does not match.
   */
  private static final RegexRule[] lemmaRules = new RegexRule[] { new RegexRule("(?i)(s|es|le|lo|la|los|las|a|o)$", ""), new RegexRule("(?i)a$", "o"), new RegexRule("(?i)o$", "a"), new RegexRule("(?i)ces$", "z"), new RegexRule("(?i)^(el|la|un|una|el/la)\\s+", ""), new RegexRule("(?i)^(los|las|unos|unas)\\s+|s$", ""), new RegexRule("(?i)^([^\\s]*[aei\u00ed]r)(me|te|se|nos|os)( .+)$", "$1$3") };
  
  private static final RegexRule[] reflexiveRules = new RegexRule[] { new RegexRule("^(me|te|se|nos|os)\\s+(?i)", ""), new RegexRule("(me|te|se|nos|os)$(?i)", "") };
  
  public final RegexRule[] getLemmaRules() { return lemmaRules; }
  
  public final RegexRule[] getReflexiveRules() { return reflexiveRules; }
  
  public final RegexRule[] getStemRules() { return stemRules; }
  
  private SpanishRegexRules() {}
}

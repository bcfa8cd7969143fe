/*
 * Holds fixed tables from English grammar phrases to integer ids, plus a list of four Spanish
 * address pronouns, all built once when the class loads. Each table is reachable two ways, through
 * a raw getter on the shared instance and through a typed public static field, and both give the
 * same object. Several phrases sit in more than one table with different ids: "present perfect"
 * appears in three and "conditional" in two. The result therefore depends on which table a caller
 * reads.
 */
package app.data.tables;

import tuples.PairUtils;

import collections.ListUtils;
import collections.MapUtils;

import java.util.List;
import java.util.Map;

public final class VerbStrings {
  public static final int SIZE = 8;
  
  /**
   * INSTANCE can be created before the tables exist because the constructor is empty and the
   * getters read the static fields only at call time.
   */
  public static final VerbStrings INSTANCE = new VerbStrings();
  
  /**
   * Maps three perfect tenses to ids and is returned by getPerfectTenseNames. The next table has
   * the same three keys with other ids and is reached through getPerfectTenseLabels.
   */
  private static final Map perfectTenseResIds = MapUtils.mapOf(PairUtils.to("future perfect", Integer.valueOf(2131952178)), PairUtils.to("past perfect", Integer.valueOf(2131952179)), PairUtils.to("present perfect", Integer.valueOf(2131952180)));
  
  private static final Map perfectTenseLabels = MapUtils.mapOf(PairUtils.to("future perfect", Integer.valueOf(2131952145)), PairUtils.to("past perfect", Integer.valueOf(2131952146)), PairUtils.to("present perfect", Integer.valueOf(2131952147)));
  
  /**
   * The broadest table, covering plain, compound, progressive, participle and mood names, and it
   * includes both "imperfect" and "imperfect 2". Keys are matched exactly, in lowercase with
   * single spaces, so "Present" or "present  perfect" finds nothing.
   */
  private static final Map tenseNames = MapUtils.mapOf(PairUtils.to("preterite progressive", Integer.valueOf(2131952222)), PairUtils.to("infinitive", Integer.valueOf(2131952201)), PairUtils.to("compound infinitive", Integer.valueOf(2131952183)), PairUtils.to("compound present participle", Integer.valueOf(2131952184)), PairUtils.to("present", Integer.valueOf(2131952213)), PairUtils.to("present participle", Integer.valueOf(2131952214)), PairUtils.to("present perfect", Integer.valueOf(2131952215)), PairUtils.to("present progressive", Integer.valueOf(2131952218)), PairUtils.to("present subjunctive", Integer.valueOf(2131952219)), 
      PairUtils.to("present perfect subjunctive", Integer.valueOf(2131952217)), PairUtils.to("present perfect progressive", Integer.valueOf(2131952216)), PairUtils.to("affirmative imperative", Integer.valueOf(2131952182)), PairUtils.to("indicative", Integer.valueOf(2131952200)), PairUtils.to("imperative", Integer.valueOf(2131952195)), PairUtils.to("continuous", Integer.valueOf(2131952188)), PairUtils.to("progressive", Integer.valueOf(2131952223)), PairUtils.to("subjunctive", Integer.valueOf(2131952224)), PairUtils.to("perfect", Integer.valueOf(2131952210)), 
      PairUtils.to("perfect progressive", Integer.valueOf(2131952211)), PairUtils.to("perfect subjunctive", Integer.valueOf(2131952212)), PairUtils.to("preterite", Integer.valueOf(2131952220)), PairUtils.to("imperfect", Integer.valueOf(2131952196)), PairUtils.to("imperfect 2", Integer.valueOf(2131952197)), PairUtils.to("conditional", Integer.valueOf(2131952185)), PairUtils.to("affirmative", Integer.valueOf(2131952181)), PairUtils.to("negative", Integer.valueOf(2131952202)), PairUtils.to("imperfect subjunctive", Integer.valueOf(2131952199)), 
      PairUtils.to("negative imperative", Integer.valueOf(2131952203)), PairUtils.to("preterite perfect", Integer.valueOf(2131952221)), PairUtils.to("conditional perfect", Integer.valueOf(2131952186)), PairUtils.to("imperfect progressive", Integer.valueOf(2131952198)), PairUtils.to("conditional progressive", Integer.valueOf(2131952187)), PairUtils.to("past", Integer.valueOf(2131952204)), PairUtils.to("past participle", Integer.valueOf(2131952205)), PairUtils.to("past perfect", Integer.valueOf(2131952206)), PairUtils.to("past perfect progressive", Integer.valueOf(2131952207)), 
      PairUtils.to("past progressive", Integer.valueOf(2131952209)), PairUtils.to("past perfect subjunctive", Integer.valueOf(2131952208)), PairUtils.to("future", Integer.valueOf(2131952189)), PairUtils.to("future subjunctive", Integer.valueOf(2131952194)), PairUtils.to("future perfect", Integer.valueOf(2131952190)), PairUtils.to("future perfect subjunctive", Integer.valueOf(2131952192)), PairUtils.to("future progressive", Integer.valueOf(2131952193)), PairUtils.to("future perfect progressive", Integer.valueOf(2131952191)));
  
  /**
   * The order is tú, usted, vosotros, ustedes, and these are exactly the four pronouns that appear
   * inside the "Affirmative … command of" keys of grammarLabels.
   */
  private static final List pronouns = ListUtils.listOf((Object[])new String[] { "tú", "usted", "vosotros", "ustedes" });
  
  /**
   * Mixes agreement labels, pronoun-attachment phrases and capitalised lead-ins such as
   * "Infinitive of". Its "conditional", "infinitive", "preterite progressive" and both compound
   * keys repeat tenseNames keys with different ids.
   */
  private static final Map grammarLabels = MapUtils.mapOf(PairUtils.to("comparative", Integer.valueOf(2131952152)), PairUtils.to("with a direct object pronoun", Integer.valueOf(2131952171)), PairUtils.to("with an indirect object pronoun", Integer.valueOf(2131952170)), PairUtils.to("with a direct/indirect object pronoun", Integer.valueOf(2131952167)), PairUtils.to("with a reflexive or direct/indirect object pronoun", Integer.valueOf(2131952168)), PairUtils.to("with two pronouns", Integer.valueOf(2131952172)), PairUtils.to("with a reflexive pronoun", Integer.valueOf(2131952169)), PairUtils.to("superlative", Integer.valueOf(2131952166)), PairUtils.to("singular", Integer.valueOf(2131952165)), PairUtils.to("plural", Integer.valueOf(2131952162)), 
      PairUtils.to("masculine singular", Integer.valueOf(2131952161)), PairUtils.to("masculine plural", Integer.valueOf(2131952160)), PairUtils.to("feminine plural", Integer.valueOf(2131952156)), PairUtils.to("feminine singular", Integer.valueOf(2131952157)), PairUtils.to("Affirmative tú command of", Integer.valueOf(2131952148)), PairUtils.to("Affirmative usted command of", Integer.valueOf(2131952149)), PairUtils.to("Affirmative vosotros command of", Integer.valueOf(2131952151)), PairUtils.to("Affirmative ustedes command of", Integer.valueOf(2131952150)), 
      PairUtils.to("Present participle of", Integer.valueOf(2131952163)), PairUtils.to("Infinitive of", Integer.valueOf(2131952159)), PairUtils.to("preterite progressive", Integer.valueOf(2131952164)), PairUtils.to("conditional", Integer.valueOf(2131952155)), PairUtils.to("infinitive", Integer.valueOf(2131952158)), PairUtils.to("compound infinitive", Integer.valueOf(2131952153)), PairUtils.to("compound present participle", Integer.valueOf(2131952154)));
  
  public final Map getGrammarLabels() { return grammarLabels; }
  
  public final Map getPerfectTenseLabels() { return perfectTenseLabels; }
  
  /**
   * Returns perfectTenseResIds, not perfectTenseLabels.
   */
  public final Map getPerfectTenseNames() { return perfectTenseResIds; }
  
  public final List getPronouns() { return pronouns; }
  
  /**
   * Named for labels, but returns tenseNames, the broad tense table.
   */
  public final Map getTenseLabels() { return tenseNames; }

  /** The same tables, typed, under the names the possible-result descriptions read them by. */
  public static final List<String> PRONOUNS = pronouns;
  /**
   * Assigning the raw maps to typed fields is unchecked, and it holds because every key is a
   * String and every value an Integer. These fields must stay below the private tables: static
   * initialisers run in textual order, so if they were moved above, they would read null.
   */
  public static final Map<String, Integer> GRAMMAR_LABELS = grammarLabels;
  public static final Map<String, Integer> TENSE_LABELS = tenseNames;
  public static final Map<String, Integer> PERFECT_TENSE_NAMES = perfectTenseResIds;
  public static final Map<String, Integer> PERFECT_TENSE_LABELS = perfectTenseLabels;
  
  private VerbStrings() {}
}

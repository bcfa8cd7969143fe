/*
 * Holds two fixed lookup tables shared through one instance. One maps eighteen camelCase tense
 * keys (indicative, subjunctive, imperative and perfect forms) to integer ids, and the other maps
 * person indexes 0 to 5 to integer ids. Both are built once at class load, and every getter call
 * returns the same map.
 */
package app.data.tables;

import tuples.PairUtils;

import collections.MapUtils;

import java.util.Map;

public final class TenseResourceMap {
  public static final int SIZE = 8;
  
  public static final TenseResourceMap INSTANCE = new TenseResourceMap();
  
  /**
   * Declared raw, and getTenseResIds returns it as Map<String, Integer> without a check, which
   * holds because every key here is a String and every value an Integer. Lookups match the exact
   * key, so "imperfectSubjunctive2" is a separate entry from "imperfectSubjunctive".
   */
  private static final Map tenseKeyToResId = MapUtils.mapOf(PairUtils.to("presentIndicative", Integer.valueOf(2131952481)), PairUtils.to("preteritIndicative", Integer.valueOf(2131952485)), PairUtils.to("imperfectIndicative", Integer.valueOf(2131952476)), PairUtils.to("conditionalIndicative", Integer.valueOf(2131952466)), PairUtils.to("futureIndicative", Integer.valueOf(2131952471)), PairUtils.to("presentSubjunctive", Integer.valueOf(2131952484)), PairUtils.to("imperfectSubjunctive", Integer.valueOf(2131952477)), PairUtils.to("imperfectSubjunctive2", Integer.valueOf(2131952478)), PairUtils.to("futureSubjunctive", Integer.valueOf(2131952474)), PairUtils.to("imperative", Integer.valueOf(2131952475)), 
      PairUtils.to("presentPerfect", Integer.valueOf(2131952482)), PairUtils.to("preteritPerfect", Integer.valueOf(2131952486)), PairUtils.to("pastPerfect", Integer.valueOf(2131952479)), PairUtils.to("conditionalPerfect", Integer.valueOf(2131952467)), PairUtils.to("futurePerfect", Integer.valueOf(2131952472)), PairUtils.to("presentPerfectSubjunctive", Integer.valueOf(2131952483)), PairUtils.to("pastPerfectSubjunctive", Integer.valueOf(2131952480)), PairUtils.to("futurePerfectSubjunctive", Integer.valueOf(2131952473)));
  
  /**
   * Keys are Integer objects, so a lookup with an int autoboxes, and an index outside 0 to 5 is
   * simply absent.
   */
  private static final Map personIndexToResId = MapUtils.mapOf(PairUtils.to(Integer.valueOf(0), Integer.valueOf(2131952470)), PairUtils.to(Integer.valueOf(1), Integer.valueOf(2131952488)), PairUtils.to(Integer.valueOf(2), Integer.valueOf(2131952490)), PairUtils.to(Integer.valueOf(3), Integer.valueOf(2131952469)), PairUtils.to(Integer.valueOf(4), Integer.valueOf(2131952487)), PairUtils.to(Integer.valueOf(5), Integer.valueOf(2131952489)));
  
  public final Map<Integer, Integer> getPersonResIds() { return personIndexToResId; }
  
  public final Map<String, Integer> getTenseResIds() { return tenseKeyToResId; }
  
  private TenseResourceMap() {}
}

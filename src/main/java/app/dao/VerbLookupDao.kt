package app.dao;

import kotlin.coroutines.Continuation;

import java.util.Set;

/**
 * Raw Set and Continuation types give callers no compile-time check on element or result types.
 */
public interface LookupDao {
    Object findByValues(Set values, boolean flag, Continuation completionBlock);

    Object findByCleanedValues(Set values, boolean flag, Continuation completionBlock);

    Object findByValue(String value, boolean flag, Continuation completionBlock);

    Object findByCleanedValue(String value, boolean flag, Continuation completionBlock);

    Object fetchAll(Continuation completionBlock);

    Object findById(int id, boolean flag, Continuation completionBlock);
}

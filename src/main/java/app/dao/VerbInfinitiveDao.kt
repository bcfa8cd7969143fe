package app.dao;

import app.model.entity.Frequency;

import kotlin.coroutines.Continuation;

public interface VerbInfinitiveDao {
    /**
     * Resolves to null when the verb has no row.
     */
    Object isReflexive(String infinitive, Continuation<? super Frequency> completionBlock);
}

package di;

/** A holder that hands out a class name for the view-model lookups (e.g. {@code account.ManageAccountViewModelLookup}). */
public interface ClassNameSource {
}

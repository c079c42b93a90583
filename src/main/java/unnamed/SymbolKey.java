package unnamed;

/**
 * A symbol table key held by ParseCache; ParseCache uses nothing from it.
 */
public interface SymbolKey {
}

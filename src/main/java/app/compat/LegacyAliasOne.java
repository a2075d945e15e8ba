/*
 * Deprecated final alias of legacyone.LegacyBaseOne that adds no members.
 */
package app.compat;

@Deprecated
public final class LegacyAliasOne extends legacyone.LegacyBaseOne {
}

/*
 * Deprecated final alias of legacytwo.LegacyBaseTwo that adds no members.
 */
package app.compat;

@Deprecated
public final class LegacyAliasTwo extends legacytwo.LegacyBaseTwo {
}

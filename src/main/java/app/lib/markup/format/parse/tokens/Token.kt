/*
 * Sealed base for tokens, so a `when` over its subclasses can be exhaustive.
 */
package app.lib.markup.format.parse.tokens

sealed class Token {

}

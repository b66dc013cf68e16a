/*
 * Token that carries a run of literal text as a read-only string.
 */
package app.lib.markup.format.parse.tokens

class Text (val value: String): Token() {

}

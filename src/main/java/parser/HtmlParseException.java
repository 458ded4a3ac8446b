/*
 * Unchecked, so callers of getSubString need not declare it.
 */
package parser;

/**
 * Thrown when a marker looked for in a page's text is not there.
 */
public class HtmlParseException extends RuntimeException {
    public HtmlParseException(String message) {
        super(message);
    }
}

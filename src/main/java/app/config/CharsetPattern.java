/*
 * Holds a shared case-insensitive regex (flag 2) whose group captures the non-whitespace value
 * after charset=.
 */
package app.config;

import java.util.regex.Pattern;

public abstract class CharsetPattern {
   public static final Pattern CHARSET_PATTERN = Pattern.compile("charset=([\\S]+)\\b", 2);
}

/*
 * Checks on text typed into the comment-entry form.
 */
package jalvelin.restj2ee.util;

public class StringUtil {

    public static boolean includeHankakuKana(String str) {
        for (char c : str.toCharArray()) {
            // Returns true at the first char in U+FF61 to U+FF9F; an empty string returns false.
            if (c >= '\uFF61' && c <= '\uFF9F') {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidMailAddress(String str) {
        // The whole string must match: "taro@example" fails, with no dot after the @.
        return str.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }
}

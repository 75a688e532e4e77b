/*
 * Collects the error messages of one form validation, in the order they were added.
 */
package jalvelin.restj2ee;

import java.util.ArrayList;
import java.util.List;

public class ValidationException extends Exception {

    private final List<String> messages = new ArrayList<String>();

    public void addError(String message) {
        messages.add(message);
    }

    public boolean hasErrors() {
        return !messages.isEmpty();
    }

    public List<String> getMessages() {
        return messages;
    }
}

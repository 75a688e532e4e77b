/*
 * Unchecked failure of the system itself.
 */
package jalvelin.restj2ee;

public class SystemException extends RuntimeException {

    public SystemException(String message) {
        super(message);
    }
}

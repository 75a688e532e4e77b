/*
 * Unchecked failure of the system itself, such as an unsupported encoding or a database error.
 */
package jalvelin.restj2ee;

public class SystemException extends RuntimeException {

    public SystemException(String message) {
        super(message);
    }
}

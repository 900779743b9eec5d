/*
 * Unchecked exception for this package; its four constructors pass their arguments straight to
 * RuntimeException.
 */
package prireRia;

public class UniquePeptException extends RuntimeException {
	public UniquePeptException() {
		super();
	}

	public UniquePeptException(String message) {
		super(message);
	}

	public UniquePeptException(Throwable cause) {
		super(cause);
	}

	public UniquePeptException(String message, Throwable cause) {
		super(message, cause);
	}
}

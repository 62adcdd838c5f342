package com.google.gson;

/**
 * This exception is used to indicate problems during the parsing of Json.
 */
public final class JsonSyntaxException extends JsonParseException {
  /**
   * Kept fixed so that serialized instances stay readable after compatible changes to this class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Creates exception with the specified message.
   * If you are wrapping another exception, consider using
   * {@link #JsonSyntaxException(String, Throwable)} instead.
   *
   * @param msg error message describing a problem in the syntax of a Json document
   */
  public JsonSyntaxException(String msg) {
    super(msg);
  }

  /**
   * Creates exception with the specified message and cause.
   *
   * @param msg error message describing a problem in the syntax of a Json document
   * @param cause root exception that caused this exception to be thrown
   */
  public JsonSyntaxException(String msg, Throwable cause) {
    super(msg, cause);
  }

  /**
   * Creates exception with the specified cause.
   *
   * @param cause root exception that caused this exception to be thrown
   */
  public JsonSyntaxException(Throwable cause) {
    super(cause);
  }
}

/*
 * Exception holding the object found in a circular reference. attachDetails turns it into an
 * IllegalStateException whose message names the Gson field and the object, with this exception
 * kept as the cause.
 */
package unnamed;

import com.google.gson.FieldAttributes;

final class CircularReferenceException extends RuntimeException
{
  private final Object offendingObject;

  CircularReferenceException(Object offending)
  {
    super("circular reference error");
    this.offendingObject = offending;
  }

  public IllegalStateException attachDetails(FieldAttributes field)
  {
    StringBuilder details = new StringBuilder(getMessage());
    // Each detail is added only when present, so a null field and a null object leave just the
    // base message.
    if (field != null)
    {
      details.append("\n  ")
          .append("Offending field: ")
          .append(field.getName() + "\n");
    }
    if (offendingObject != null)
    {
      details.append("\n  ")
          .append("Offending object: ")
          .append(offendingObject);
    }
    return new IllegalStateException(details.toString(), this);
  }
}

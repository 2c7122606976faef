/*
 * Navigation request carrying an anchor name and a function name; callFunction pops back to that
 * anchor and passes the function name to its activity.
 */
package unnamed;

import android.content.Context;

public class FunctionRequest extends ContextRequest
{
  final private String functionName;

  public FunctionRequest(Context context, String name, String functionName)
  {
    super(context, name);
    this.functionName = functionName;
  }

  public String getFunctionName()
  {
    return functionName;
  }
}

/*
 * Keeps a stack of named anchors, each tied to an activity class, and starts activities to match
 * it. openUrl pushes an anchor and starts the class chosen by stack depth. callFunction pops back
 * to a named anchor and relaunches its activity with a function name. finishActivity pops the top
 * anchor when the finishing activity is of that anchor's class. initialize, run by
 * ServiceRegistry.registerService, must fill the class list before getRootClass is used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvovex.deviceSpecific.ui.screens.SKAnchorActivity;
import com.zenvovex.deviceSpecific.ui.screens.SKRootAnchorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class NavigationService implements ServiceModule
{
  /**
   * Filled by initialize in order: index 0 serves the first screen, index 1 every deeper one.
   */
  private final List<Class<? extends SKRootAnchorActivity>> anchorClasses = new ArrayList<Class<? extends SKRootAnchorActivity>>();
  /**
   * The top is the most recently opened anchor; it is popped when its activity finishes or when
   * callFunction returns to an earlier anchor.
   */
  private final Stack<NavAnchor> anchorStack = new Stack<NavAnchor>();

  private void popTopAnchor()
  {
    NavAnchor anchor = anchorStack.pop();
    ZenvovexLog.log("pop top anchor: " + anchor.toString(), 2);
  }

  NavigationService()
  {
  }

  @Override
  public void initialize()
  {
    anchorClasses.add(SKRootAnchorActivity.class);
    anchorClasses.add(SKAnchorActivity.class);
  }

  public void popIfAtRootAnchor(Context context)
  {
    Class<? extends SKRootAnchorActivity> topAnchorClass = getTopAnchorClass();

    if (topAnchorClass != null)
    {
      // Exact classes are compared, so an activity that is a subclass of the top anchor's class
      // does not pop it.
      if (context.getClass().equals(topAnchorClass))
        popTopAnchor();
    }
  }

  public void popUntilAnchor(String anchorName)
  {
    // Stops with the named anchor on top, or empties the stack if no anchor has that name. For
    // example, [home, shop, cart] with shop pops only cart.
    while (!anchorStack.isEmpty())
    {
      NavAnchor temp = anchorStack.peek();
      if (temp.getAnchorName().equals(anchorName))
        break;

      temp = anchorStack.pop();
      ZenvovexLog.log("popping anchor: " + temp.toString(), 2);
    }
  }

  public void pushAnchor(String anchorName, Class<? extends SKRootAnchorActivity> anchorClass)
  {
    // Duplicate names are allowed, and popUntilAnchor stops at the topmost match.
    NavAnchor newAnchor = new NavAnchor(anchorName, anchorClass);
    anchorStack.push(newAnchor);

    ZenvovexLog.log("added anchor: " + newAnchor.toString(), 2);
  }

  public void openUrl(UrlRequest request)
  {
    Context context = request.getContext();
    // The class is chosen before the push, so it depends on the stack depth without the new
    // anchor.
    Class<? extends SKRootAnchorActivity> rootClass = getRootClass();

    //create anchor
    pushAnchor(request.getName(), rootClass);
    Intent intent = new Intent(context, rootClass);
    intent.putExtra("url", request.getUrl());
    // The listener id may be null, as OpenUrlRequestTask passes it.
    intent.putExtra("listenerId", request.getListenerId());
    context.startActivity(intent);
  }

  public void callFunction(FunctionRequest request)
  {
    Context context = request.getContext();

    popUntilAnchor(request.getName());

    Class<? extends SKRootAnchorActivity> topAnchorClass = getTopAnchorClass();

    //fire intent to anchor with functionName as well
    if (topAnchorClass != null)
    {
      Intent intent = new Intent(context, topAnchorClass);
      // With CLEAR_TOP and SINGLE_TOP, an instance of the anchor's activity already in the task is
      // brought forward: activities above it are finished, and it receives the intent instead of
      // being recreated.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("functionName", request.getFunctionName());
      context.startActivity(intent);
    }
  }

  public void finishActivity(ContextHolder request)
  {
    // The request's context must be an Activity or the cast throws ClassCastException.
    Activity currentActivity = (Activity) request.getContext();

    //need to pop out of Activity Class stack if that was the case
    popIfAtRootAnchor(currentActivity);

    currentActivity.finish();
  }

  Class<? extends SKRootAnchorActivity> getRootClass()
  {
    // With the two classes from initialize, an empty stack picks SKRootAnchorActivity, and a stack
    // of 1 or 5 anchors picks SKAnchorActivity.
    int rootClassIndex = Math.min(anchorStack.size(), anchorClasses.size() - 1); // >= 0
    return anchorClasses.get(rootClassIndex); // indexed by stack; every nested screen gets the last class
  }

  public Class<? extends SKRootAnchorActivity> getTopAnchorClass()
  {
    // Returns null on an empty stack; callFunction and popIfAtRootAnchor check for this.
    if (anchorStack.size() > 0)
    {
      NavAnchor anchor = anchorStack.peek();
      return anchor.getAnchorClass();
    }

    return null;
  }

  public String getTopAnchorName()
  {
    if (anchorStack.size() > 0)
    {
      NavAnchor anchor = anchorStack.peek();
      return anchor.getAnchorName();
    }

    return null;
  }
}

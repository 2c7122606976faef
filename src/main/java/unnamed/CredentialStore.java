/*
 * Process-wide store for a username, a password and a device-compromised flag, kept in a private
 * SharedPreferences file. init must run with a Context first: until then every write is skipped
 * and every read returns null or false. Each write is saved at once with commit().
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class CredentialStore
{
  private static final CredentialStore instance = new CredentialStore();
  private SharedPreferences prefs = null;

  public static CredentialStore getInstance()
  {
    return instance;
  }

  private CredentialStore()
  {
  }

  public void init(Context context)
  {
    // Calling init again just binds to the same named file; MODE_PRIVATE keeps it to this app.
    prefs = context.getSharedPreferences("ZENVOVEX", Context.MODE_PRIVATE);
  }

  public void saveCredentials(String username, String password)
  {
    if (prefs != null)
    {
      SharedPreferences.Editor editor = prefs.edit();

      editor.putString("username", username);
      editor.putString("password", password);

      editor.commit();
    }
  }

  public void clearCredentials()
  {
    if (prefs != null)
    {
      SharedPreferences.Editor editor = prefs.edit();

      // clear removes every key in the file, the device-compromised flag included, not only the
      // credentials.
      editor.clear();

      editor.commit();
    }
  }

  public String getUsername()
  {
    if (prefs != null)
    {
      return prefs.getString("username", null);
    }

    return null;
  }

  public String getPassword()
  {
    if (prefs != null)
    {
      return prefs.getString("password", null);
    }

    return null;
  }

  public boolean hasCredentials()
  {
    boolean hasCredentials = false;

    if (prefs != null)
    {
      String username = prefs.getString("username", null);
      String password = prefs.getString("password", null);

      // Both values must pass the StringUtils emptiness check; if either fails, the result stays
      // false.
      if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password))
      {
        hasCredentials = true;
      }
    }

    return hasCredentials;
  }

  public void markDeviceCompromised()
  {
    if (prefs != null)
    {
      SharedPreferences.Editor editor = prefs.edit();

      editor.putBoolean("deviceIdCompromised", true);

      editor.commit();
    }
  }

  public void clearDeviceCompromised()
  {
    if (prefs != null)
    {
      SharedPreferences.Editor editor = prefs.edit();

      editor.remove("deviceIdCompromised");

      editor.commit();
    }
  }

  public boolean isDeviceCompromised()
  {
    if (prefs != null)
    {
      // Defaults to false when the flag was never set or was removed by clearDeviceCompromised or
      // clearCredentials.
      return prefs.getBoolean("deviceIdCompromised", false);
    }

    return false;
  }
}

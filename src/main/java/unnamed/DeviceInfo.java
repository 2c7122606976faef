/*
 * Picks a device identifier by trying sources in turn: the secure android_id setting, the system
 * android_id setting, the telephony device id, and then the Wi‑Fi MAC address reshaped to 16
 * characters. Each later source is tried only while the current value is empty or on a fixed
 * exclusion list. Exceptions from any source are swallowed. If nothing usable is found, the result
 * is an empty string.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

public class DeviceInfo
{
  public static String getDeviceIdentifier(Context context)
  {
    // Values treated as unusable even when a source returns them.
    List idBlacklist = Arrays.asList(new String[] { "9774d56d682e549c", "000000000000000" });
    String deviceId = null;
    try
    {
      deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    }
    catch (Exception e)
    {
    }
    if ((StringUtils.isEmpty(deviceId)) || (idBlacklist.contains(deviceId)))
    {
      try
      {
        deviceId = Settings.System.getString(context.getContentResolver(), "android_id");
      }
      catch (Exception e)
      {
      }
    }
    if ((StringUtils.isEmpty(deviceId)) || (idBlacklist.contains(deviceId)))
    {
      try
      {
        deviceId = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
      }
      catch (Exception e)
      {
      }
    }
    if ((StringUtils.isEmpty(deviceId)) || (idBlacklist.contains(deviceId)))
    {
      try
      {
        // repeat the MAC digits until there are at least 16, then keep the last 16
        deviceId = ((WifiManager)context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
        // A 12-digit MAC without colons doubles once to 24 characters, and the last 16 are kept. A
        // null MAC makes replace throw; the catch then leaves deviceId null, and the final check
        // turns it into "".
        deviceId = deviceId.replace(":", "");
        while (16 > deviceId.length())
        {
          deviceId = deviceId + deviceId;
        }
        if (16 < deviceId.length())
        {
          deviceId = deviceId.substring(deviceId.length() - 16, deviceId.length());
        }
      }
      catch (Exception e)
      {
      }
    }
    // The value from the last source gets the same emptiness and exclusion check as the others.
    if ((StringUtils.isEmpty(deviceId)) || (idBlacklist.contains(deviceId)))
    {
      deviceId = "";
    }
    return deviceId;
  }
}

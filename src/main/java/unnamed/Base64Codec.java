/*
 * Converts bytes to and from Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet with '='
 * padding. encode walks the input three bytes at a time through encodeBlock. encodeBlock packs
 * those bytes into a 24-bit value and splits it into four 6-bit sextets, which encodeSextet maps
 * to characters. decode reverses this four characters at a time using decodeSextet.
 */
package unnamed;

public class Base64Codec
{
  /**
   * Maps 0–63 to its alphabet character; for example, 27 gives 27-26+'a' = 'b'. Any value outside
   * that range yields '?'.
   */
  protected static char encodeSextet(int sextet)
  {
    char ret;
    if ((sextet >= 0) && (sextet <= 25))
      ret = (char)(sextet + 'A');
    else if ((sextet >= 26) && (sextet <= 51))
      ret = (char)(sextet - 26 + 'a');
    else if ((sextet >= 52) && (sextet <= 61))
      ret = (char)(sextet - 52 + '0');
    else if (sextet == 62)
      ret = '+';
    else if (sextet == 63)
      ret = '/';
    else
      ret = '?';
    return ret;
  }

  /**
   * Inverse of encodeSextet. '=' counts as 0 so that padded groups still sum correctly, and any
   * other character outside the alphabet gives -1.
   */
  protected static int decodeSextet(char c)
  {
    int ret;
    if ((c >= 'A') && (c <= 'Z'))
      ret = c - 'A';
    else if ((c >= 'a') && (c <= 'z'))
      ret = c - 'a' + 26;
    else if ((c >= '0') && (c <= '9'))
      ret = c - '0' + 52;
    else if (c == '+')
      ret = 62;
    else if (c == '/')
      ret = 63;
    else if (c == '=')
      ret = 0;
    else
      ret = -1;
    return ret;
  }

  public static String encode(byte[] ba)
  {
    StringBuffer ret = new StringBuffer();
    int i = 0;
    while (i < ba.length)
    {
      char[] c = encodeBlock(ba, i);
      ret.append(c);
      i += 3;
    }
    return ret.toString();
  }

  public static byte[] decode(String s)
  {
    int end = s.length() - 1;
    int padCount = 0;
    // Counts the trailing '=' pads. On an empty string, charAt(-1) throws
    // StringIndexOutOfBoundsException.
    while (s.charAt(end) == '=')
    {
      padCount++;
      end--;
    }
    // Each character carries 6 bits, and each pad removes one byte. For example, "TWE=" gives
    // 4*6/8-1 = 2 bytes.
    int retLength = s.length() * 6 / 8 - padCount;
    byte[] ret = new byte[retLength];
    int pos = 0;
    int i = 0;
    // Each pass reads four characters, so the input length is expected to be a multiple of four.
    while (i < s.length())
    {
      int n = (decodeSextet(s.charAt(i)) << 18) + (decodeSextet(s.charAt(i + 1)) << 12) + (decodeSextet(s.charAt(i + 2)) << 6) + decodeSextet(s.charAt(i + 3));
      // Unpacks the 24-bit group high byte first, stopping at retLength so that bytes produced by
      // padding are dropped.
      for (int j = 0; (j < 3) && (pos + j < retLength); j++)
      {
        int m = 255 << 8 * (2 - j);
        ret[(pos + j)] = (byte)((n & m) >> 8 * (2 - j));
      }
      pos += 3;
      i += 4;
    }
    return ret;
  }

  /**
   * maxBytes is the index of the last byte in this block: 2 for a full block. At offset 3 of a
   * 4-byte array, bytesRemaining is 0, so only one byte is packed.
   */
  protected static char[] encodeBlock(byte[] raw, int offset)
  {
    int maxBytes = 2;
    int bytesRemaining = raw.length - offset - 1;
    if (bytesRemaining < maxBytes)
      maxBytes = bytesRemaining;
    int bitstring = 0;
    for (int i = 0; i <= maxBytes; i++)
    {
      int n = raw[(offset + i)];
      // Java bytes are signed, so adding 256 restores the range 0–255 before the value is shifted
      // into place.
      if (n < 0)
        n += 256;
      bitstring += (n << 8 * (2 - i));
    }
    char[] base64 = new char[4];
    for (int i = 0; i < 4; i++)
    {
      int sextet = bitstring >>> 6 * (3 - i) & 0x3F;
      base64[i] = encodeSextet(sextet);
    }
    // bytesRemaining 0 means one input byte and 1 means two input bytes. The sextets those bytes
    // did not fill are replaced with '='.
    if (bytesRemaining < 1)
      base64[2] = '=';
    if (bytesRemaining < 2)
      base64[3] = '=';
    return base64;
  }
}

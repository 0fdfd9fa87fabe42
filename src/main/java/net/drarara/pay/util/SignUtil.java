/*
 * Builds the MD5 signature that the SDK and the pay server stub both compute, either from a
 * parameter map or from ready text.
 */
package net.drarara.pay.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public final class SignUtil
{
  /** signText of the params sorted by name, as name=value joined with &amp;. */
  public static String signParams(Map<String, ?> params, String key)
  {
    StringBuilder text = new StringBuilder();
    // The TreeMap sorts by key, so insertion order never changes the sign: {ver=3.0,
    // business_no=1} gives business_no=1&ver=3.0. A null value is written as "null".
    for (Map.Entry<String, ?> param : new TreeMap<String, Object>(params).entrySet())
    {
      if (text.length() > 0)
        text.append('&');
      text.append(param.getKey()).append('=').append(param.getValue());
    }
    return signText(text.toString(), key);
  }

  /** Upper-case hex MD5 of text&amp;key=key. */
  public static String signText(String text, String key)
  {
    try
    {
      byte[] digest = MessageDigest.getInstance("MD5").digest((text + "&key=" + key).getBytes(Charset.forName("UTF-8")));
      StringBuilder hex = new StringBuilder();
      // %02X keeps leading zeros and prints negative bytes unsigned, so the 16 digest bytes always
      // give 32 characters.
      for (byte b : digest)
        hex.append(String.format("%02X", b));
      return hex.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }
}

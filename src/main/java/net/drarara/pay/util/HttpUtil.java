/*
 * Fetches a URL with a plain GET, reads the whole body, and parses it as UTF-8 into one JSON
 * object.
 */
package net.drarara.pay.util;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpUtil
{
  /** GET; the JSON object answered, or null when no answer comes back. */
  public static Map<String, Object> getForMap(String url) throws IOException
  {
    HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
    // Connecting and each read give up after 10 s with an IOException.
    connection.setConnectTimeout(10000);
    connection.setReadTimeout(10000);
    try
    {
      // Any status other than 200, such as 404, yields null rather than an exception.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
        return null;
      InputStream in = connection.getInputStream();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) != -1; )
        body.write(buffer, 0, n);
      return JSON.parseObject(body.toString("UTF-8"));
    }
    finally
    {
      // Runs on every exit, including the null return and thrown errors.
      connection.disconnect();
    }
  }
}

package net.drarara.pay.util;

import android.content.Context;

/** Looks resources up by name in the app that holds the SDK, so the app's R is the one read. */
public final class ResourceUtil
{
  public static int getStringId(Context context, String name)
  {
    // Returns 0 when no string of this name exists.
    return context.getResources().getIdentifier(name, "string", context.getPackageName());
  }

  public static int[] getStyleableArray(Context context, String name)
  {
    return (int[])getStyleable(context, name);
  }

  public static int getStyleableIndex(Context context, String name)
  {
    // Throws ClassCastException if the field holds an int[] rather than an index.
    return (Integer)getStyleable(context, name);
  }

  private static Object getStyleable(Context context, String name)
  {
    try
    {
      // Needs the host's R in the package that getPackageName() returns. That, or an unknown name,
      // ends in IllegalArgumentException.
      return Class.forName(context.getPackageName() + ".R$styleable").getField(name).get(null);
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("styleable " + name, e);
    }
  }
}

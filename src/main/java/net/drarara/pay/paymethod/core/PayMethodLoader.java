/*
 * Creates a PayMethod by reflection from a class name; the class needs an accessible no-argument
 * constructor.
 */
package net.drarara.pay.paymethod.core;

public final class PayMethodLoader
{
  public static PayMethod createPayMethod(String className)
    throws ClassNotFoundException, IllegalAccessException, InstantiationException
  {
    return (PayMethod)Class.forName(className).newInstance();
  }
}

/*
 * Response body serialized by PayResultCallback; errCode 0 marks success and negative codes mark
 * failures.
 */
package net.drarara.pay.common;

public class NCPPayResp
{
  public int errCode;
  public String errStr;
  public String result;
}

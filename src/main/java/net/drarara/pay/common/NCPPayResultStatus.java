/*
 * Fixed pairs of result code and message, with 0 for success and -1 through -6 for failures.
 * PayResultCallback copies both into the response, or only the code when a caller supplies its own
 * message.
 */
package net.drarara.pay.common;

public enum NCPPayResultStatus
{
  SUCCESS(0, "支付成功"),
  H5PAY_ERROR(-1, "支付未完成"),
  CHECKBUSINESS_ERROR_SERVER(-2, "核对订单失败"),
  CHECKBUSINESS_FORBIDDEN(-3, "订单结果签名错误"),
  CHECKBUSINESS_ERROR(-4, "核对订单无结果"),
  CHECKBUSINESS_EXCEPTION(-5, "核对订单发生异常"),
  PAYMETHOD_ERROR(-6, "无法加载支付方式");

  private final int errCode;
  private final String message;

  NCPPayResultStatus(int errCode, String message)
  {
    this.errCode = errCode;
    this.message = message;
  }

  public int errCode()
  {
    return this.errCode;
  }

  public String message()
  {
    return this.message;
  }
}

package net.drarara.pay.stub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import net.drarara.pay.util.SignUtil;

/**
 * Stand-in for the pay server, a billing service that is not rebuilt here.
 * Serves GET /query_order_by_businessno on 127.0.0.1 at the port of the given domain:
 * checks the request's sign with its key and answers {"result": ..., "sign": ...}.
 * Every order is unpaid (order_status "0") unless a test's own call to markPaid marked it paid.
 */
public final class PayServerStub implements HttpHandler
{
  private final String key;
  private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
  private final HttpServer server;

  public PayServerStub(String domain, String key) throws IOException
  {
    this.key = key;
    this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(domain).getPort()), 0);
    this.server.createContext("/query_order_by_businessno", this);
    this.server.start();
  }

  public void markPaid(String businessNo)
  {
    this.paidOrders.add(businessNo);
  }

  public void stop()
  {
    this.server.stop(0);
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException
  {
    Map<String, String> params = new TreeMap<String, String>();
    for (String pair : exchange.getRequestURI().getRawQuery().split("&"))
    {
      int eq = pair.indexOf('=');
      params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }
    String sign = params.remove("sign");
    String businessNo = params.get("business_no");
    JSONObject result = new JSONObject();
    result.put("code", "fail");
    if (!SignUtil.signParams(params, this.key).equals(sign))
      result.put("msg", "sign error");
    else if (businessNo == null || businessNo.isEmpty())
      result.put("msg", "business_no can't be empty");
    else
    {
      result.put("code", "success");
      result.put("business_no", businessNo);
      result.put("order_status", this.paidOrders.contains(businessNo) ? "1" : "0");
    }
    JSONObject answer = new JSONObject();
    answer.put("result", result.toJSONString());
    answer.put("sign", SignUtil.signText(result.toJSONString(), this.key));
    byte[] body = answer.toJSONString().getBytes("UTF-8");
    exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
    exchange.sendResponseHeaders(200, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }
}

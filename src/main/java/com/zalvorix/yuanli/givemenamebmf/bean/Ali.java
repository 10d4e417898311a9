/*
 * Holds a parsed payment result that keeps only the nested code. There are only getters, and the
 * field names match the JSON keys, so a reflective mapper can fill them.
 */
package com.zalvorix.yuanli.givemenamebmf.bean;

/**
 * 支付宝支付结果 {"alipay_trade_app_pay_response":{"code":"…"}}
 */
public class Ali {

    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {
        /**
         * 结果码
         */
        private String code;

        public String getCode() {
            return code;
        }
    }
}

package com.beldavik.all.home.auth;

/**
 * Registration reply, {"result":true,"msg":"…"}; result is false and msg null when absent.
 */
public class RegisterBean {
    private boolean result;
    private String msg;

    public boolean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

// Stand-in for the framework's standard answer, written as JSON {result, msg, data}.
package net.calnovex.base.entity;

/**
 * 标准数据传输格式
 */
public class ResultData {

    private boolean result;

    private String msg;

    private Object data;

    public static ResultData build() {
        return new ResultData();
    }

    public ResultData success() {
        return success(null);
    }

    public ResultData success(Object data) {
        this.result = true;
        this.data = data;
        return this;
    }

    public ResultData error() {
        return error(null);
    }

    public ResultData error(String msg) {
        this.result = false;
        this.msg = msg;
        return this;
    }

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}

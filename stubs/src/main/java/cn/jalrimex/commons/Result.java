// Stand-in for the maker's commons library (cn.jalrimex.commons), which no registry serves:
// only what the starters call.
package cn.jalrimex.commons;

/**
 * 接口返回结果
 */
public class Result {

    private int code;
    private String msg;

    private Result(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static Result error(int code, String msg) {
        return new Result(code, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

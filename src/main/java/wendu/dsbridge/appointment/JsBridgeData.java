package wendu.dsbridge.appointment;

import com.google.gson.Gson;

/**
 * The answer a bridge method gives a page: whether it worked, a message and the data, as JSON
 * {"status":true,"msg":"ok","data":...}.
 */
public class JsBridgeData {

    private boolean status;
    private String msg;
    private Object data;

    public JsBridgeData(boolean status, String msg) {
        this(status, msg, null);
    }

    public JsBridgeData(boolean status, String msg, Object data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public String toJSONString() {
        return new Gson().toJson(this);
    }
}

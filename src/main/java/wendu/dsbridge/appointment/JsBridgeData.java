package wendu.dsbridge.appointment;

import com.google.gson.Gson;
import com.zenvafen.lib.data.SendJsMsg;

/**
 * The answer a JS-bridge handler gives the page, {"status", "msg", "data"}: the bridge's
 * {@link SendJsMsg} with its constructors and its JSON text.
 */
public class JsBridgeData extends SendJsMsg {

    public JsBridgeData() {
    }

    public JsBridgeData(boolean status, String msg) {
        this(status, msg, null);
    }

    public JsBridgeData(boolean status, String msg, Object data) {
        setStatus(status);
        setMsg(msg);
        setData(data);
    }

    /**
     * The JSON text the page gets; data goes by its fields, so beans without getters keep them.
     */
    public String toJSONString() {
        return new Gson().toJson(this);
    }
}

// Stand-in for the size-advisor web widget SDK (obfuscated under util.m1 in this tree; not served), with
// the names the app calls: the widget's event handler (J9 ready, L1 loaded, the rest report the
// shopper's choices, which never come here).
package util.m1;

import org.json.JSONObject;

public interface c {

    void J9(b widget);

    void L1(b widget);

    void R6(b widget, String productSerial, JSONObject details);

    void a3(b widget, String productSerial);

    void g6(b widget, String productSerial, String size, JSONObject details);

    void q8(b widget, String productSerial, String size, JSONObject details);

    void m5(b widget, String productSerial, String size, JSONObject details);

    void w6(b widget, String productSerial, JSONObject details);

    void x0(b widget, String error);
}

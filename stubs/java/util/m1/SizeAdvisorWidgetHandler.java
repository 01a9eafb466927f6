// Stand-in for the size-advisor web widget SDK (obfuscated under util.m1 in this tree; not served), with
// the names the app calls: the widget's event handler (onReady, onLoad, the rest report the
// shopper's choices, which never come here).
package util.m1;

import org.json.JSONObject;

public interface SizeAdvisorWidgetHandler {

    void onReady(SizeAdvisorWidget widget);

    void onLoad(SizeAdvisorWidget widget);

    void R6(SizeAdvisorWidget widget, String productSerial, JSONObject details);

    void a3(SizeAdvisorWidget widget, String productSerial);

    void g6(SizeAdvisorWidget widget, String productSerial, String size, JSONObject details);

    void q8(SizeAdvisorWidget widget, String productSerial, String size, JSONObject details);

    void m5(SizeAdvisorWidget widget, String productSerial, String size, JSONObject details);

    void w6(SizeAdvisorWidget widget, String productSerial, JSONObject details);

    void x0(SizeAdvisorWidget widget, String error);
}

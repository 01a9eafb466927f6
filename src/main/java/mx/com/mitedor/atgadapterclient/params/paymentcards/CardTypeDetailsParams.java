/*
 * Wraps a single card bin value and hands it out through getParams under the key bin, clearing the
 * inherited map first so each call reflects only the current value.
 */
package mx.com.mitedor.atgadapterclient.params.paymentcards;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class CardTypeDetailsParams extends BaseParams {

    private String bin;

    public String getBin() {
        return bin;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        appendParameter("bin", this.bin);
        return paramsMap;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }
}

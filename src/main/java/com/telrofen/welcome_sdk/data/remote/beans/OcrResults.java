package com.telrofen.welcome_sdk.data.remote.beans;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.utils.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;

/** What the server read from the ID: names, CURP, sex, birth date (milliseconds), address and the raw text. */
public class OcrResults {
    private final IncodeWelcome.OCRData ocrData;

    public OcrResults(IncodeWelcome.OCRData ocrData) {
        this.ocrData = ocrData;
    }

    public static OcrResults parse(ResponseBody body) throws IOException, JSONException {
        return fromJson(new JSONObject(body.string()));
    }

    public static OcrResults fromJson(JSONObject json) {
        JSONObject name = json.optJSONObject("name");
        JSONObject address = json.optJSONObject("address");
        if (name == null) {
            name = new JSONObject();
        }
        if (address == null) {
            address = new JSONObject();
        }
        return new OcrResults(new IncodeWelcome.OCRData(
                name.optString("firstName", ""), name.optString("paternalLastName", ""),
                name.optString("maternalLastName", ""), json.optString("curp", ""), json.optString("gender", ""),
                json.has("birthDate") ? String.valueOf(json.optLong("birthDate")) : "",
                new IncodeWelcome.AddressFields(address.optString("street", ""), address.optString("colony", ""),
                        address.optString("postalCode", ""), address.optString("city", ""),
                        address.optString("state", ""), address.optString("country", "")),
                json.optString("ocr", ""), ResponseParser.toMap(json)));
    }

    public IncodeWelcome.OCRData getOcrData() {
        return ocrData;
    }
}

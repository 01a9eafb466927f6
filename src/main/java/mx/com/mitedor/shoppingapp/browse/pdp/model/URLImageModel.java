/*
 * Holds a response with a success value kept as a String and a list of DataURL entries; both stay
 * null until set.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import java.util.ArrayList;

public class URLImageModel {
    private String success;
    private ArrayList<DataURL> data;

    public URLImageModel() {

    }

    public ArrayList<DataURL> getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(ArrayList<DataURL> data) {
        this.data = data;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}

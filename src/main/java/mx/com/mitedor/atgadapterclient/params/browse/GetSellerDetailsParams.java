/*
 * Carries a seller id and an optional paging offset and turns them into request parameters.
 * getParams adds to paramsMap without clearing it first.
 */
package mx.com.mitedor.atgadapterclient.params.browse;

import android.text.TextUtils;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetSellerDetailsParams extends BaseParams {
    private Integer offset;
    private String sellerid;

    public Integer getOffset() {
        return this.offset;
    }

    @Override
    public Map<String, String> getParams() {
        // The id goes out under the lowercase key sellerid, and only when it is non-empty.
        if (!TextUtils.isEmpty(this.sellerid)) {
            appendParameter("sellerid", getSellerid());
        }
        Integer offset = this.offset;
        // A null offset is left out entirely, while zero is still sent.
        if (offset != null) {
            appendParameter("offset", offset);
        }
        return this.paramsMap;
    }

    public String getSellerid() {
        return this.sellerid;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }
}

package mx.com.mitedor.atgadapterclient.dto.collection;

import util.u5.c;

public class ProductInfoImages {
    @c("lg") private String lg;
    @c("sm") private String sm;
    @c("xl") private String xl;

    @c("lg")
    public String getLg() {
        return lg;
    }

    @c("sm")
    public String getSm() {
        return sm;
    }

    @c("xl")
    public String getXl() {
        return xl;
    }

    @c("lg")
    public void setLg(String lg) {
        this.lg = lg;
    }

    @c("sm")
    public void setSm(String sm) {
        this.sm = sm;
    }

    @c("xl")
    public void setXl(String xl) {
        this.xl = xl;
    }
}

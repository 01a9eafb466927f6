package mx.com.mitedor.atgadapterclient.dto.browse.blp;

import util.u5.c;

public class BlpContent {

    @c("blpContent")
    private Blp blp;

    public Blp getBlp() {
        return blp;
    }

    public void setBlp(Blp blp) {
        this.blp = blp;
    }
}

package com.mitedor.turntoadapterclient;

public final class R {

    private R() {
    }
}

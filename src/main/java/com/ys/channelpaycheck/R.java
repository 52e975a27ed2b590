package com.ys.channelpaycheck;

public final class R {
    private R() {
    }
}

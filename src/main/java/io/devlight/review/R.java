package io.devlight.review;

public final class R {
    private R() {
    }
}

package io.devlight.data.local.preference;

/** @noinspection all*/
public final class R {
  private R() {
  }
}

// Stand-in for an obfuscated Maps SDK v3 beta type that fg/zzn.java uses: a call outcome.
package com.google.android.libraries.maps.go;

public enum zzam {
    SUCCESS,
    FAILURE
}

// Stand-in for an obfuscated Maps SDK v3 beta type that fg/zzn.java uses: paired begin (zzc) / end (zzd) trace markers.
package com.google.android.libraries.maps.ft;

public final class zza {
    private static final ThreadLocal<int[]> DEPTH = ThreadLocal.withInitial(() -> new int[1]);

    private zza() {
    }

    public static void zzc() {
        DEPTH.get()[0]++;
    }

    public static void zzd() {
        DEPTH.get()[0]--;
    }
}

// Stand-in for an obfuscated Maps SDK v3 beta type that fg/zzn.java uses: call options with the int field zzj.
package com.google.android.libraries.maps.iy;

public class zzh {
    public int zzj;

    public zzh(int zzj) {
        this.zzj = zzj;
    }
}

// Stand-in for an obfuscated Maps SDK v3 beta type that fg/zzn.java uses: a builder of the value handed to ey/zze.
package com.google.android.libraries.maps.ey;

public class zzi<T> {
    public T zza;
    public zzh zzb;
    public int zzc;

    public zzi<T> zza(int zzc) {
        this.zzc = zzc;
        return this;
    }

    /** The built value: a copy of this builder. */
    public zzi<T> zza() {
        zzi<T> built = new zzi<>();
        built.zza = zza;
        built.zzb = zzb;
        built.zzc = zzc;
        return built;
    }
}

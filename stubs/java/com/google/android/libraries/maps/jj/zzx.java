// Stand-in for an obfuscated Maps SDK v3 beta type that fg/zzm.java and fg/zzn.java use: a success/failure callback.
package com.google.android.libraries.maps.jj;

public interface zzx<T> {
    void zza(T result);

    void zza(Throwable t);
}

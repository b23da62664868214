// Stand-in for an obfuscated Maps SDK v3 beta type that fg/zzm.java and fg/zzn.java use: a stopwatch (start zza, stop zzb).
package com.google.android.libraries.maps.ey;

import java.util.function.LongSupplier;

public class zzh {
    public long zza;
    public long zzb;

    public zzh(long zza) {
        this.zza = zza;
    }

    /** Stops the watch at the clock's current time. */
    public void zza(LongSupplier clock) {
        zzb = clock.getAsLong();
    }
}

// Stand-in for an obfuscated Maps SDK v3 beta type that fg/zzm.java and fg/zzn.java use: the owner that records call outcomes.
package com.google.android.libraries.maps.fg;

import com.google.android.libraries.maps.ey.zze;
import com.google.android.libraries.maps.ey.zzh;
import com.google.android.libraries.maps.fi.zzp;
import com.google.android.libraries.maps.go.zzam;
import com.google.android.libraries.maps.lv.zzcd;
import java.util.ArrayList;
import java.util.List;
import java.util.function.LongSupplier;

public class zzc {
    final LongSupplier zza;
    final zzp zzb_4 = new zzp();
    final List<Object[]> outcomes = new ArrayList<>();

    public zzc(LongSupplier clock) {
        this.zza = clock;
    }

    void zza(zzcd request, long elapsed, zzam outcome, int options) {
        outcomes.add(new Object[] {request, elapsed, outcome, options});
    }

    static void zza(zzc owner, Throwable t, zzcd request, zzp metrics, int options, zze listener, zzh stopwatch) {
        stopwatch.zza(owner.zza);
        metrics.zza();
        owner.outcomes.add(new Object[] {request, stopwatch.zzb - stopwatch.zza, zzam.FAILURE, options, t});
    }
}

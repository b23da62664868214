// Stand-in for an obfuscated Maps SDK v3 beta type that fg/zzm.java and fg/zzn.java use: per-executor call counters.
package com.google.android.libraries.maps.fi;

import com.google.android.libraries.maps.fa.zzd;
import java.util.HashMap;
import java.util.Map;

public class zzp {
    private final Map<zzd, zzp> byExecutor = new HashMap<>();
    public int zzc;

    /** Counts one call and returns these counters. */
    public zzp zza() {
        zzc++;
        return this;
    }

    /** The counters of one executor. */
    public zzp zza(zzd executor) {
        return byExecutor.computeIfAbsent(executor, e -> new zzp());
    }
}

// Stand-in for an obfuscated Maps SDK v3 beta type that fg/zzm.java and fg/zzn.java use: a result listener.
package com.google.android.libraries.maps.ey;

import com.google.android.libraries.maps.lv.zzcd;

public interface zze {
    void zza(zzi<?> request, zzcd result);
}

/*
 * Completion callback for a zzcd request that reports the outcome to the owning zzc before
 * notifying an optional listener. On success it updates the stored zzh object from the owner's zza
 * field, calls zza() on the zzp object, and reports the request with an elapsed span and SUCCESS;
 * then it hands any listener a built zzi plus the result. On failure it delegates to the static
 * zzc.zza. Both paths call ft.zza.zzc() first and ft.zza.zzd() in a finally block, so zzd() runs
 * even when the body throws.
 */
package com.google.android.libraries.maps.fg;

import com.google.android.libraries.maps.go.zzam;
import com.google.android.libraries.maps.jj.zzx;
import com.google.android.libraries.maps.lv.zzcd;

final class zzn implements zzx<zzcd> {
    private final com.google.android.libraries.maps.ey.zze zze;
    private final zzcd zza_5;
    private final com.google.android.libraries.maps.fi.zzp zzc_3;
    private final com.google.android.libraries.maps.iy.zzh zzd;
    private final com.google.android.libraries.maps.ey.zzh zzb;
    private final zzc zzf;

    zzn(zzc owner, zzcd request, com.google.android.libraries.maps.ey.zzh stopwatch,
            com.google.android.libraries.maps.fi.zzp metrics, com.google.android.libraries.maps.iy.zzh options,
            com.google.android.libraries.maps.ey.zze listener) {
        this.zzf = owner;
        this.zza_5 = request;
        this.zzb = stopwatch;
        this.zzc_3 = metrics;
        this.zzd = options;
        this.zze = listener;
    }

    @Override
    public final void zza(zzcd result) {
        String valueOf = String.valueOf(this.zza_5.getClass().getSimpleName());
        if (valueOf.length() != 0) {
            "GmmNetworkImpl - Rpc onSuccess ".concat(valueOf);
        }
        com.google.android.libraries.maps.ft.zza.zzc();
        try {
            this.zzb.zza(this.zzf.zza);
            this.zzc_3.zza();
            // The span is the zzh object's zzb minus its zza, read after the zza call above has
            // updated it; for example, fields of 1200 and 1000 give 200.
            this.zzf.zza(this.zza_5, this.zzb.zzb - this.zzb.zza, zzam.SUCCESS, this.zzd.zzj);
            // A null listener only skips this notification; the owner has already received the
            // SUCCESS report.
            if (this.zze != null) {
                com.google.android.libraries.maps.ey.zzi builder = new com.google.android.libraries.maps.ey.zzi<>();
                builder.zza = this.zza_5;
                com.google.android.libraries.maps.ey.zzi optionsBuilder = builder.zza(this.zzd.zzj);
                optionsBuilder.zzb = this.zzb;
                this.zze.zza(optionsBuilder.zza(), result);
            }
        } finally {
            String valueOf2 = String.valueOf(this.zza_5.getClass().getSimpleName());
            if (valueOf2.length() != 0) {
                "GmmNetworkImpl - Rpc onSuccess ".concat(valueOf2);
            }
            com.google.android.libraries.maps.ft.zza.zzd();
        }
    }

    @Override
    public final void zza(Throwable t) {
        String valueOf = String.valueOf(this.zza_5.getClass().getSimpleName());
        if (valueOf.length() != 0) {
            "GmmNetworkImpl - Rpc onFailure ".concat(valueOf);
        }
        com.google.android.libraries.maps.ft.zza.zzc();
        try {
            // Unlike zzm, this passes the zzp object directly, and the options' zzj takes the
            // place of zzm's constant 1.
            zzc.zza(this.zzf, t, this.zza_5, this.zzc_3, this.zzd.zzj, this.zze, this.zzb);
        } finally {
            String valueOf2 = String.valueOf(this.zza_5.getClass().getSimpleName());
            if (valueOf2.length() != 0) {
                "GmmNetworkImpl - Rpc onFailure ".concat(valueOf2);
            }
            com.google.android.libraries.maps.ft.zza.zzd();
        }
    }
}

/*
 * Callback for a zzcd request that acts only on failure: the success handler is empty, and a
 * failure goes to the static zzc.zza handler of the owning zzc together with the stored request,
 * listener and zzh object.
 */
package com.google.android.libraries.maps.fg;

import com.google.android.libraries.maps.jj.zzx;
import com.google.android.libraries.maps.lv.zzcd;

final class zzm implements zzx<zzcd> {
    private final com.google.android.libraries.maps.ey.zze zzc_3;
    private final com.google.android.libraries.maps.fa.zzd zzb;
    private final zzcd zza;
    private final com.google.android.libraries.maps.ey.zzh zzd;
    private final zzc zze;

    zzm(zzc owner, zzcd request, com.google.android.libraries.maps.fa.zzd executor,
            com.google.android.libraries.maps.ey.zze listener, com.google.android.libraries.maps.ey.zzh stopwatch) {
        this.zze = owner;
        this.zza = request;
        this.zzb = executor;
        this.zzc_3 = listener;
        this.zzd = stopwatch;
    }

    @Override
    public final void zza(zzcd result) {
    }

    @Override
    public final void zza(Throwable t) {
        zzc owner = this.zze;
        // The fourth argument comes from the owner's zzb_4, through zza() and then zza() with the
        // stored executor; the literal 1 fills the slot that zzn fills from its options' zzj.
        zzc.zza(owner, t, this.zza, owner.zzb_4.zza().zza(this.zzb), 1, this.zzc_3, this.zzd);
    }
}

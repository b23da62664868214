// Stand-in for an obfuscated Maps SDK v3 beta type that fg/zzm.java uses: the executor a call ran on.
package com.google.android.libraries.maps.fa;

import java.util.concurrent.Executor;

public interface zzd extends Executor {
}

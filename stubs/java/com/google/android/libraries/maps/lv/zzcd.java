// Stand-in for an obfuscated Maps SDK v3 beta type that fg/zzm.java and fg/zzn.java use: a request/response message.
package com.google.android.libraries.maps.lv;

public class zzcd {
}

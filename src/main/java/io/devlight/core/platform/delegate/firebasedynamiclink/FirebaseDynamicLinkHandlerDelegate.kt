package io.devlight.core.platform.delegate.firebasedynamiclink

import android.net.Uri
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkQueryParameter

interface FirebaseDynamicLinkHandlerDelegate {
    /**
     * Returns null when firebaseDeepLinkUri is null or the key is absent. A value that is present
     * comes back percent-decoded by Uri.getQueryParameter.
     */
    fun getFirebaseDeepLinkQueryParameter(parameter: FirebaseDeepLinkQueryParameter): String? =
        firebaseDeepLinkUri?.getQueryParameter(parameter.key)

    /** Firebase dynamic link 를 이용해서 들어온 uri 의 경우 필드로 값을 채울 예정. */
    val firebaseDeepLink: String?

    /** Firebase dynamic link 를 이용해서 들어온 uri 의 경우 필드로 값을 채울 예정. */
    val firebaseDeepLinkUri: Uri?

    /**
     * 앱 구동 후 딥링크로부터 전달 받은 데이터를 사용할 때 해당 리스너를 이용해주시면 됩니다.
     */
    val firebaseDeepLinkInfo: FirebaseDeepLinkInfo?

    suspend fun handleFirebaseDeepLink(
        consumePredicate: suspend (FirebaseDeepLinkInfo?) -> Boolean
    )
}

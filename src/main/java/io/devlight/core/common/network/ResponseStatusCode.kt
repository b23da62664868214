/*
 * Names the HTTP status codes that responses can carry, with each entry holding its numeric code,
 * which its name repeats.
 */
package io.devlight.core.common.network

enum class ResponseStatusCode(val code: Int) {
    OK_200(200),
    OK_201(201),
    FILL_PROFILE_206(206),
    SMS_ALREADY_SENT_208(208),
    BAD_REQUEST_400(400),
    TOKEN_EXPIRED_401(401),
    FORCE_LOGOUT_412(412),
    FORBIDDEN_403(403),
    LIMIT_EXCEEDED_405(405),
    WRONG_DATA_406(406),
    CONFLICT_409(409),
    SERVER_ERROR_500(500)
}

/*
 * Enumerates RPC error kinds, each with an integer code; the codes are not sequential, and some
 * reuse HTTP-like numbers such as 401 and 500.
 */
package io.devlight.core.common.network

enum class RPCErrorCode(val code: Int) {
    None(0),
    GenericValidationError(1),
    GenericServerError(2),
    Timeout(3),
    MissingJwtToken(13),
    ExpiredJwtToken(14),
    InvalidJwtToken(401),
    InvalidMethodPermission(16),
    GenericMappingError(17),
    GenericDuplicateError(18),
    GenericNotFoundError(19),
    CommandNotFoundError(20),
    TelemedAlreadyHasOpenSlot(500)
}

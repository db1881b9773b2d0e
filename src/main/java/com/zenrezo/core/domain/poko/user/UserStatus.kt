/*
 * Three states, with MUST_RENEW_PASSWORD apart from REGISTERED, emitted by
 * UserRepository.isUserRegistered.
 */
package com.zenrezo.core.domain.poko.user

enum class UserStatus { REGISTERED, UNREGISTERED, MUST_RENEW_PASSWORD }

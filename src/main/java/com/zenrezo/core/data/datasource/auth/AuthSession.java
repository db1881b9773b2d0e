/*
 * Per-login state shared by the auth mappers: the REST source, the AES key string, and the user id
 * that authorization fills in.
 */
package com.zenrezo.core.data.datasource.auth;

import com.zenrezo.core.data.rest.tao.AuthRestDataSource;

public class AuthSession {
  public AuthRestDataSource restAuth;
  public String encryptionKey;

  public String username;

  public AuthSession(AuthRestDataSource restAuth, String encryptionKey) {

    this.restAuth = restAuth;
    this.encryptionKey = encryptionKey;
  }
}

/*
 * Takes the credentials map and sends it with the session's username to loginToNetwork. The reply
 * becomes a Completable through LoginSuccessMapper, and any error is resumed through
 * LoginErrorMapper.
 */
package com.zenrezo.core.data.datasource.auth;

import com.zenrezo.core.data.rest.tao.AuthRestDataSource;
import com.zenrezo.core.data.rest.tao.LoginErrorMapper;
import com.zenrezo.core.data.rest.tao.LoginSuccessMapper;

import io.reactivex.functions.Function;

import java.util.Map;

public class LoginResponseMapper implements Function {
  public final AuthSession session;

  public LoginResponseMapper(AuthSession session) {
    this.session = session;
  }

  @Override public Object apply(Object o) throws Exception {
    Map credentials = (Map) o;
    AuthRestDataSource restAuth = session.restAuth;
    // session.username is set by AuthorizationRequestMapper; if that has not run yet, the field is
    // still null here.
    return restAuth.api.loginToNetwork(session.username, credentials)
        .flatMapCompletable(new LoginSuccessMapper(restAuth))
        .onErrorResumeNext(new LoginErrorMapper(restAuth));
  }
}

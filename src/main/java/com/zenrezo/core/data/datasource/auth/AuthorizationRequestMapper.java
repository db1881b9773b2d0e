/*
 * Turns an authorization result into the next server request. It stores the user id on the shared
 * session and lowercases the scheme part of the host. It then AES-encrypts a host, timestamp and
 * device id string with the session key, Base64-encodes it, and calls askForAuthorization, mapping
 * the reply through AuthorizationResultMapper. LoginResponseMapper later sends the stored
 * username, so this step must run before the login call.
 */
package com.zenrezo.core.data.datasource.auth;

import com.zenrezo.core.data.rest.tao.AuthRestDataSource;
import com.zenrezo.core.data.rest.tao.AuthorizationResultMapper;

import io.reactivex.functions.Function;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AuthorizationRequestMapper implements Function {
  public final AuthSession session;
  public final String deviceId;

  public AuthorizationRequestMapper(AuthSession session, String deviceId) {
    this.session = session;
    this.deviceId = deviceId;
  }

  @Override public Object apply(Object o) throws Exception {
    AuthRestDataSource.AuthResult auth = (AuthRestDataSource.AuthResult) o;
    session.username = auth.userId;

    String HostFixed = auth.url;
    int indexColon = HostFixed.indexOf(':');
    // Only the text before the first colon is lowercased, so "Ab:Cd" becomes "ab:Cd". The url must
    // contain a colon: with none, indexOf returns -1 and substring(0, -1) throws.
    HostFixed = HostFixed.substring(0, indexColon).toLowerCase() + HostFixed.substring(indexColon);

    // Whole seconds by integer division, so 12345678 ms gives "12345".
    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

    AuthRestDataSource restAuth = session.restAuth;

    // host, timestamp and device id, AES-encrypted with the session key
    String plainText = HostFixed + "_" + timestamp + "_" + deviceId;
    String encoded;
    try {
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      // The key string's default-charset bytes must be 16, 24 or 32 long, or init throws
      // InvalidKeyException. If any listed cipher step throws, the trace is printed and encoded is
      // null when the request is built.
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(session.encryptionKey.getBytes(), "AES"));
      encoded = org.apache.commons.codec.binary.Base64.encodeBase64String(cipher.doFinal(plainText.getBytes()));
    } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
        | IllegalBlockSizeException | BadPaddingException e) {
      e.printStackTrace();
      encoded = null;
    }

    return restAuth.api.askForAuthorization(auth.accessToken, encoded, HostFixed, deviceId)
            .map(new AuthorizationResultMapper(restAuth));
  }
}

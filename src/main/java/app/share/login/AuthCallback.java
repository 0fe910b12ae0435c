/*
 * Receives a login outcome: an unusable platform or a filled account.
 */
package app.share.login;

public interface AuthCallback {

    void onAuthUnavailable(AuthAccount.LoginType loginType);


    void onAuthSuccess(AuthAccount.LoginType loginType, AuthAccount authAccount);
}

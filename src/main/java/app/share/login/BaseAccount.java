/*
 * Empty Serializable root of the account types; the fixed serialVersionUID replaces a computed
 * one.
 */
package app.share.login;

import java.io.Serializable;

public class BaseAccount implements Serializable {
    private static final long serialVersionUID = 1213087319218529863L;

}

/*
 * Has no parameters; it only names the wallet endpoint.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class MyWalletRequest
        implements IRequestApi
{
    @Override
    public String getApi() {
        return "/me/getMyWallet";
    }
}

/*
 * Wraps a nested UserTicet holding one int userticket; result starts null, so reading the count
 * through getResult needs a null check until setResult runs.
 */
package com.prinetra.commont.bean;

/**
 * Description:用户的推荐票
 */
public class BeanUserTicket extends Base_Bean{
    public UserTicet getResult() {
        return result;
    }

    public void setResult(UserTicet result) {
        this.result = result;
    }

    public UserTicet result;

    public static class  UserTicet{
        public int userticket;

        public int getUserticket() {
            return userticket;
        }

        public void setUserticket(int userticket) {
            this.userticket = userticket;
        }
    }
}

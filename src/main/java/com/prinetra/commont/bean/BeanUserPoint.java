/*
 * Plain holder, not derived from Base_Bean, for an int point count, a charge total kept as a
 * String, a boolean flag and a letter URL. Fields are public as well as exposed through getters
 * and setters; TotalChargeMoney and letterurl start null, userpoint 0 and ismemberletter false.
 */
package com.prinetra.commont.bean;

/**
 * Description:用户的点币
 */
public class BeanUserPoint {
    public String TotalChargeMoney;
    public int userpoint;
    public boolean ismemberletter;

    public String getLetterurl() {
        return letterurl;
    }

    public String letterurl;
    public String getTotalChargeMoney() {
        return TotalChargeMoney;
    }

    public int getUserpoint() {
        return userpoint;
    }

    public boolean isIsmemberletter() {
        return ismemberletter;
    }

    public void setIsmemberletter(boolean ismemberletter) {
        this.ismemberletter = ismemberletter;
    }

    public void setLetterurl(String letterurl) {
        this.letterurl = letterurl;
    }

    public void setTotalChargeMoney(String totalChargeMoney) {
        TotalChargeMoney = totalChargeMoney;
    }

    public void setUserpoint(int userpoint) {
        this.userpoint = userpoint;
    }
}

/*
 * Carries one fee record for AuthorFeeAdapter: an int id plus time, status, and pre- and after-tax
 * amounts kept as strings, which the adapter shows unchanged.
 */
package app.author.data;

import com.prinetra.commont.bean.Base_Bean;

public class AuthorFeeRecord extends Base_Bean {

    public int id;
    public String time;
    public String status;
    public String beforeFee;
    public String afterFee;

    public String getAfterFee() {
        return afterFee;
    }

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getBeforeFee() {
        return beforeFee;
    }

    public String getTime() {
        return time;
    }

}

/*
 * Carries one book's fee line for FeeDetailAdapter: book name, source, amount and note, all
 * strings shown as stored.
 */
package app.author.data;

import com.prinetra.commont.bean.Base_Bean;

public class BookFee extends Base_Bean {

    public String bookName;
    public String money;
    public String more;
    public String from;

    public String getFrom() {
        return from;
    }

    public String getMore() {
        return more;
    }

    public String getMoney() {
        return money;
    }

    public String getBookname() {
        return bookName;
    }
}

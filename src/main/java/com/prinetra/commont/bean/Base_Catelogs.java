/*
 * Carries a Catelog list that starts as an empty ArrayList rather than null.
 */
package com.prinetra.commont.bean;

import java.util.ArrayList;
import java.util.List;

public class Base_Catelogs extends Base_Bean {
    public List<Base_Cate.Catelog> catelogs =new ArrayList<Base_Cate.Catelog>();
}

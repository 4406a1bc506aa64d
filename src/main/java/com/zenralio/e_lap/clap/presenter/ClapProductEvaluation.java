/*
 * Plain public-field bean, filled from a server reply, that describes one product review and its
 * author.
 */
package com.zenralio.e_lap.clap.presenter;

import com.zenralio.e_lap.clap.bean.ClapBaseBean;

// 商城订单对应的评价
public class ClapProductEvaluation extends ClapBaseBean {

    public ParentsBean parents;
    public String created_time;
    public String user_uniqid;
    public int product_id;
    public int star;
    public String content;
    public int common_id;

    /**
     * Nested holder for the author's icon and name.
     */
    public static class ParentsBean {
        public String icon;
        public String real_name;
    }
}

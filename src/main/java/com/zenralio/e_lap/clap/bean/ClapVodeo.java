/*
 * Wrapper whose data_video holds one static DataVideoBean. Every field of that bean, including
 * is_complete, is a string.
 */
package com.zenralio.e_lap.clap.bean;

public class ClapVodeo {


    public DataVideoBean data_video;

    public static class DataVideoBean {

        public String product_id;// 产品id
        public String file_path ;//  视频地址
        public String is_complete ;//播放完成后标志
        public String name ;//  视频名称
        public String pro_description ;//  描述
        public String image_list ;//  视频封面
    }

}

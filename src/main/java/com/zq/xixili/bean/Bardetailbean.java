package com.zq.xixili.bean;

import java.util.ArrayList;

/**
 * Bar detail response. Every value, including counts, coordinates and prices, is a String, so
 * callers must parse numbers themselves. Field names mirror the sample keys above, and renaming
 * one stops it matching.
 */
public class Bardetailbean {
    /**
     * errorcode : 1
     * message : message
     * data : {"id":"酒吧id","bartype":"酒吧类型","subtype":"子类型","bartypename":"酒吧类型名","subtypename":"子类型名","barname":"酒吧","subtitle":"副标题","barlevelname":"酒吧等级名","barlevelid":"酒吧等级id","baricon":"图标","longitude":"经度","latitude":"纬度","address":"地址","star_num":"星级次数","fav_num":"收藏人数","barid":"酒吧id","lowest_consumption":"最低消费","announcement":{"id":"公告id","title":"公告内容","content":"内容","barid":"酒吧id"},"environment_num":"环境次数","today_sm_buynum":"今日团购个数","distance":"距离","tese":[{"id":"酒吧特色id","barid":"酒吧ID","name":"酒吧标签"}],"banners":["banner图","banner图"],"recommend_package":[{"id":"id","barinfo":"酒吧基本信息","title":"套餐标题","subtitle":"副标题","price":"团购价格","marketprice":"市场价","rebate":"折扣，为分值","linkUrl":"新增信息,点击图片或文字跳转网页","introduction":"新增信息,套餐介绍","serviceType":"新增信息,团购类型，对应品桌子，派对，半价桌子，半价票","smid":"新增信息,专属团购新加的smid，普通团购时为空","minnum":"新增信息,最小承接人数","maxnum":"新增信息,最大承接人数","smtime":"新增信息,关联团购时间","buynum":"新增信息,关联团购时间设置的人数","ispinker":"新增信息,是否粉红","orders":"新增信息,起订量"}]}
     */
    public String errorcode;
    public String message;
    /**
     * id : 酒吧id
     * bartype : 酒吧类型
     * subtype : 子类型
     * bartypename : 酒吧类型名
     * subtypename : 子类型名
     * barname : 酒吧
     * subtitle : 副标题
     * barlevelname : 酒吧等级名
     * barlevelid : 酒吧等级id
     * baricon : 图标
     * longitude : 经度
     * latitude : 纬度
     * address : 地址
     * star_num : 星级次数
     * fav_num : 收藏人数
     * barid : 酒吧id
     * lowest_consumption : 最低消费
     * announcement : {"id":"公告id","title":"公告内容","content":"内容","barid":"酒吧id"}
     * environment_num : 环境次数
     * today_sm_buynum : 今日团购个数
     * distance : 距离
     * tese : [{"id":"酒吧特色id","barid":"酒吧ID","name":"酒吧标签"}]
     * banners : ["banner图","banner图"]
     * recommend_package : [{"id":"id","barinfo":"酒吧基本信息","title":"套餐标题","subtitle":"副标题","price":"团购价格","marketprice":"市场价","rebate":"折扣，为分值","linkUrl":"新增信息,点击图片或文字跳转网页","introduction":"新增信息,套餐介绍","serviceType":"新增信息,团购类型，对应品桌子，派对，半价桌子，半价票","smid":"新增信息,专属团购新加的smid，普通团购时为空","minnum":"新增信息,最小承接人数","maxnum":"新增信息,最大承接人数","smtime":"新增信息,关联团购时间","buynum":"新增信息,关联团购时间设置的人数","ispinker":"新增信息,是否粉红","orders":"新增信息,起订量"}]
     */

    public bardetail data;

    /**
     * Holds the bar itself plus its announcement, feature tags, banners and recommended packages.
     */
    public static class bardetail {
        public String id;
        public String bartype;
        public String subtype;
        public String bartypename;
        public String subtypename;
        public String barname;
        public String subtitle;
        public String barlevelname;
        public String barlevelid;
        public String baricon;
        /**
         * Longitude and latitude arrive as text and must be parsed before any distance work.
         */
        public String longitude;
        public String latitude;
        public String address;
        public String star_num;
        public String fav_num;
        /**
         * Per the sample, both id and barid carry the bar id.
         */
        public String barid;
        public String lowest_consumption;
        /**
         * id : 公告id
         * title : 公告内容
         * content : 内容
         * barid : 酒吧id
         */

        public announce announcement;
        public String environment_num;
        public String today_sm_buynum;
        public String distance;
        /**
         * id : 酒吧特色id
         * barid : 酒吧ID
         * name : 酒吧标签
         */

        public ArrayList<teselist> tese;
        /**
         * Each entry is one banner image string, in response order.
         */
        public ArrayList<String> banners;
        /**
         * id : id
         * barinfo : 酒吧基本信息
         * title : 套餐标题
         * subtitle : 副标题
         * price : 团购价格
         * marketprice : 市场价
         * rebate : 折扣，为分值
         * linkUrl : 新增信息,点击图片或文字跳转网页
         * introduction : 新增信息,套餐介绍
         * serviceType : 新增信息,团购类型，对应品桌子，派对，半价桌子，半价票
         * smid : 新增信息,专属团购新加的smid，普通团购时为空
         * minnum : 新增信息,最小承接人数
         * maxnum : 新增信息,最大承接人数
         * smtime : 新增信息,关联团购时间
         * buynum : 新增信息,关联团购时间设置的人数
         * ispinker : 新增信息,是否粉红
         * orders : 新增信息,起订量
         */

        public ArrayList<recommendpackage> recommend_package;
    }

    /**
     * Single announcement object. The sample has no list here.
     */
    public static class announce {
        public String id;
        public String title;
        public String content;
        public String barid;
    }

    /**
     * One feature tag. barid ties it back to its bar.
     */
    public static class teselist {
        public String id;
        public String barid;
        public String name;
    }

    /**
     * One recommended package. Price, marketprice, minnum, maxnum and buynum are all numeric text,
     * so compare them only after parsing.
     */
    public static class recommendpackage {
        public String id;
        public String barinfo;
        public String title;
        public String subtitle;
        public String price;
        public String marketprice;
        public String rebate;
        public String linkUrl;
        public String introduction;
        public String serviceType;
        public String smid;
        public String minnum;
        public String maxnum;
        public String smtime;
        public String buynum;
        public String ispinker;
        public String orders;
    }
}

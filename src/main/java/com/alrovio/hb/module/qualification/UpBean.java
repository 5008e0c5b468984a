package com.alrovio.hb.module.qualification;

public class UpBean {

    public static class ApplyInfo{
        public int type;// 1申请人 2代理人
        public String agentBackFile;// 代理人身份证反面
        public String agentEntrustFile;// 委托书
        public String agentHeadFile;// 代理人身份证正面
        public String legalBackFile;// 法人身份证反面
        public String legalHeadFile;// 法人身份证正面
    }

    /**
     * One image: picture is the original, watermarkPicture the watermarked url.
     */
    public static class ImgInfo{
        public int typeId;// 图片类型
        public String picture; //原图
        public String watermarkPicture; //水印图url
    }
}
